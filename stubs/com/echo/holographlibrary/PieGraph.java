/*
 * Draws the slices clockwise from the top as full pie sectors, each sized by its share of the
 * total; nothing is drawn when that total isn't positive.
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HoloGraphLibrary's pie chart: a view that draws its slices as sectors of a circle,
 * each in proportion to its value.
 */
public class PieGraph extends View {

	private final List<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<PieSlice> getSlices() {
		return slices;
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public void removeSlices() {
		slices.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSlice slice : slices) {
			total += slice.getValue();
		}
		if (total <= 0) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		float start = -90;
		for (PieSlice slice : slices) {
			float sweep = 360 * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(bounds, start, sweep, true, paint);
			start += sweep;
		}
	}
}
