/*
 * Shows one wall post as a list row: the sender icon, the post body and an optional picture.
 * getView reuses a recycled view through the holder in its tag, clears both images, then asks the
 * shared image loader for any image URL the post has. Tapping the picture stores the full-size URL
 * and description in static fields of the image display activity and then starts it, so those
 * fields must be set before the start call.
 */
package com.brarozo.rows.cupshome.rows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarozo.DisplayImageActivity;
import com.brarozo.app.model.Post;
import com.brarozo.rows.Row;
import com.brarozo.rows.cupshome.RowType;
import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallRow implements Row {

	private static class ViewHolder {
        final ImageView imageView;
		final TextView textView;
        final ImageView postImage;
        private ViewHolder(ImageView imageView, TextView textView, ImageView postImage ) {
            this.imageView = imageView;
    		this.textView = textView;
            this.postImage = postImage;
    	}
    }
    
    private final LayoutInflater inflater;
    /**
     * Fixed at construction; every bind of this row reads its body, image URLs and description
     * from this post.
     */
    private final Post post;
    
    public WallRow(LayoutInflater inflater, Post post) {
    	this.inflater = inflater;
        this.post = post;
    }

    @SuppressLint("InflateParams") 
    public View getView(View v) {
    	ViewHolder holder;
    	View view = v;
        if (view == null) {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.cupshome_wallrow, null);
            ImageView imageView = (ImageView) container.findViewById(R.id.imageView);
            TextView textView = (TextView) container.findViewById(R.id.textView);
            ImageView postImage = (ImageView) container.findViewById(R.id.postImage);
            holder = new ViewHolder(imageView,textView, postImage);
            container.setTag(holder);
            view = container;
        } else {
            holder = (ViewHolder) view.getTag();
        }
                
        holder.textView.setText(post.body);

        // Both images are cleared first because a recycled view still shows the previous post's
        // pictures. A post with a null icon or picture would otherwise keep them; a load still
        // pending for the previous post is cancelled below.
        holder.postImage.setImageDrawable(null);
        holder.postImage.setImageResource(android.R.color.transparent);

        holder.imageView.setImageDrawable(null);
        holder.imageView.setImageResource(android.R.color.transparent);

        
        // A null icon leaves the cleared image in place and stops any load still aimed at this
        // view.
        if(post.from_icon!=null){
        	ImageLoader.getInstance().displayImage(post.from_icon,  holder.imageView);	
        } else {
        	ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
        }
        
        if(post.picture!=null){
        	ImageLoader.getInstance().displayImage(post.picture,  holder.postImage);
        } else {
        	ImageLoader.getInstance().cancelDisplayTask(holder.postImage);
        }
        

        // Copied into final locals so the anonymous listener below can capture this post's values
        // rather than reading the field later.
        final String displayImageURL = post.picture_original;
        final String imageTextDescription = post.description;
        
		// The listener is set again on every bind, replacing the one left by the previous post
		// when the view is recycled.
		holder.postImage.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {

        		// The target activity reads these static fields, so they are assigned before it is
        		// started; a later tap overwrites them.
        		DisplayImageActivity.imageToDisplayURL = displayImageURL;
        		DisplayImageActivity.imageToDisplayText = imageTextDescription; 
                
                Activity activity = (Activity) v.getContext();
    			Intent myIntent = new Intent(activity, DisplayImageActivity.class);
    			activity.startActivity(myIntent);

            }
        });  
        
        return view;
    }

    public int getViewType() {
    	return RowType.WALL_ROW;
    }
    
    /**
     * Does nothing; the only click handling for this row is the listener on the picture.
     */
    public void tap(View v) {
    	
    	
    }

}
