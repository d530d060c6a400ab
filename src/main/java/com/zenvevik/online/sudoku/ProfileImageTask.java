package com.zenvevik.online.sudoku;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Asynchronous task that downloads the profile picture from the URL and updates the related ImageView.
 *
 */
class ProfileImageTask extends AsyncTask<String, Void, Bitmap>{

	final ProfileActivity activity;
	ImageView imageView;
   
	 public ProfileImageTask(ProfileActivity activity, ImageView imageView) {
		 this.activity = activity;
		 this.imageView = imageView;
	 }
	   
    // This is the core asynchronous operation
    protected Bitmap downloadBitmap(String... url) {
        
    	Bitmap bm = null;
    	
        try {
        	
        	URL imgURL = new URL(url[0]);
        	InputStream stream = imgURL.openStream();
    		bm = BitmapFactory.decodeStream(stream);
    		stream.close();

        } catch (Exception e) {
        	Log.e("Error", e.getMessage());
        	e.printStackTrace();
        }
 
        //return the downloaded bitmap, or null on failure
        return bm;
    }
    
    // Once the image is downloaded, associates it to the imageView
    protected void showBitmap(Bitmap profilePic) {
    	imageView.setImageBitmap(profilePic);
    }
    
    //Executing required tasks in background
    @Override
    protected Bitmap doInBackground(String... url) {
        return downloadBitmap(url);
    	
    }
    
    @Override
    protected void onPostExecute(final Bitmap propertyImage) {
    	showBitmap(propertyImage);
    }
}
