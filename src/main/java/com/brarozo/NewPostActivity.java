/*
 * Composes a post of text plus an optional picked image for the store and order held in the static
 * fields theStore and order_id. The picture button opens the system image picker; the returned
 * image is decoded only to preview it, while its Uri is kept for sending. The post button hands
 * the Uri (or null), the text, store and order id to SendPost with this activity as its listener.
 * Success or failure shows a toast and closes the screen.
 */
package com.brarozo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarozo.app.api.SendPost;
import com.brarozo.app.api.listener.SendPostListener;
import com.brarozo.app.model.Store;
import com.brarozo.twokings.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class NewPostActivity extends BaseActivity implements SendPostListener {

    /**
     * Request code sent with the picker intent and matched in onActivityResult.
     */
    public static final int SELECT_PHOTO = 1342132432;
    private Button selectPictureButton, postButton;
    private ImageView imageView;
    private EditText postTextField;
    private Uri imagePath;
    /**
     * Static, so it must be set before the post button is pressed; the handler clears it after
     * every press, so a second press sends nothing until it is set again.
     */
    public static Store theStore;
    public static String order_id;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        imagePath = null;
    	
        setContentView(R.layout.new_post);
        
        imageView = (ImageView)findViewById(R.id.postImageView);
        selectPictureButton = (Button)findViewById(R.id.selectPictureButton);
        postButton = (Button)findViewById(R.id.postButton);
        postTextField = (EditText) findViewById(R.id.editPostView);
        
        selectPictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		   		 Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		   		 photoPickerIntent.setType("image/*");
		   		 startActivityForResult(photoPickerIntent, SELECT_PHOTO);
			}
		});
        
        postButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// With no picture chosen img stays null, and postText stays empty if the field is
				// absent.
				Uri img = null;
				String postText = "";
				if(imagePath != null){
					img = imagePath;
				} 
				
				if(postTextField != null){
					postText = postTextField.getText().toString();
				}
				
				// Without a store nothing is sent and no listener callback fires, so the activity
				// stays open.
				if(theStore != null){
					SendPost sendPost = new SendPost(NewPostActivity.this, NewPostActivity.this, img, theStore, order_id, postText, NewPostActivity.this);
					sendPost.execute();
				}
				theStore = null;
			}
		}); 
    }
    	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

        switch(requestCode) { 
        case SELECT_PHOTO:
            // A cancelled pick leaves the previous preview and imagePath unchanged.
            if(resultCode == RESULT_OK){  
                System.out.println("Got the image...");
                Uri selectedImage = imageReturnedIntent.getData();
                InputStream imageStream;
				try {
					imageStream = getContentResolver().openInputStream(selectedImage);
					// The bitmap is used only for the preview; SendPost receives the Uri.
					Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
					try { imageStream.close(); } catch (IOException e) { }
					imageView.setImageBitmap(yourSelectedImage);
					Toast.makeText(this, getString(R.string.post_pic_selected), Toast.LENGTH_LONG).show();
					// Stored only after the stream opened, so a FileNotFoundException keeps the
					// earlier choice.
					imagePath = selectedImage;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
            }
        }
    }
        
    
	@Override
	public void getSendPostSuccess() {
		Toast.makeText(this, getString(R.string.send_post_success), Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void getSendPostFail(String errorString) {
		Toast.makeText(this,errorString, Toast.LENGTH_LONG).show();
		finish();		
	}
    
    
}
