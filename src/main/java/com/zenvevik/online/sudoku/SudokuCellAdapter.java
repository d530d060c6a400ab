/*
 * Supplies the 81 views of the 9x9 board from SudokuActivity's currentValues and puzzleValues.
 * Each view it binds is stored in activity.cellViews by row and column, which gives other code
 * direct access to the cells. The context passed in must be an Activity, because its layout
 * inflater is used to create cells.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SudokuCellAdapter extends BaseAdapter 
{
	final SudokuActivity activity;
	
	public SudokuCellAdapter(SudokuActivity activity, Context c) 
	{
		this.activity = activity;
		this.context = c;
	}

	@Override
	public int getCount() 
	{
		// The board always has 9 x 9 = 81 cells.
		return 81;
	}

	@Override
	public Object getItem(int position) 
	{
		// Cells have no item objects; only the position identifies a cell.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled view is reused as it is, so every field that can differ between cells is set
		// again below.
		if (convertView == null) {
			LayoutInflater li = ( (Activity) context).getLayoutInflater();
			
			convertView = li.inflate(R.layout.cell_layout, parent, false);
		}

		// Position 80 maps to row 8, column 8, the last cell.
		activity.cellViews[position / 9][position % 9] = convertView;
		// The background is reset first so a recycled view does not keep a selected or wrong-value
		// color.
		convertView.setBackgroundResource(R.color.cell_background);

		if (activity.currentValues[position / 9][position % 9] != 0)
		{
			// set value
			TextView tv = (TextView) convertView.findViewById(R.id.centralNumber);				
			tv.setText(String.valueOf(activity.currentValues[position / 9][position % 9]));
			
			// puzzle initial
			if (activity.currentValues[position / 9][position % 9] == activity.puzzleValues[position / 9][position % 9]) {
				convertView.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_initial_value)));
			}
			
		} else
		{
			TextView tv = (TextView) convertView.findViewById(R.id.centralNumber);
			tv.setText(" ");
		}

		return convertView;
	}

	private Context context;
}
