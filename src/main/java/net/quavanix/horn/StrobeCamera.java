/*
 * Drives the device camera flash as a torch. The constructor opens the camera, attaches its
 * preview to the given SurfaceView and prepares two parameter sets, one with the flash off and one
 * in torch mode; strobe(), torch() and turnOff() then switch between them. The Camera and both
 * parameter sets are static, so every instance shares them, and quit() releases the camera and
 * clears it.
 */
package net.quavanix.horn;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class StrobeCamera {
		public static Camera flash;
		private static Camera.Parameters flashOn,flashOff;
		public boolean cameraInit;
		private SurfaceHolder surfaceHolder;
		private static boolean flashable = true;
		private SurfaceView surfaceView;

	public StrobeCamera(View v){
		surfaceView=(SurfaceView) v;
		
	    // Any failure while opening or configuring is swallowed and leaves cameraInit false; flash
	    // stays null only if open() itself failed.
	    try{
	        surfaceHolder = surfaceView.getHolder();
	        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	        flash = Camera.open();
	        flash.setPreviewDisplay(surfaceHolder);
	        flashOn = flash.getParameters();
	        flashOff = flash.getParameters();
	        flashOn.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
	        flashOn.set("flash-mode", "torch");
	        flashOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	        flash.setParameters(flashOff);
	        flash.startPreview();
			cameraInit=true;
	    }catch (Exception e) {
	    }
	}
	

	public void torch(){
		turnOn();
	}
	public boolean hasFlash(){
		return flashable;
	}
	public void strobe(boolean on){
		if(on)turnOn();
		else turnOff();
	}
	public void quit(){
        try{
        	turnOff();
        }catch(Exception e){
        }
        // Once the camera is released and nulled, turnOn and turnOff do nothing until a new
        // instance opens the camera again.
        if (flash!=null){
        	try{
            	turnOff();
        		flash.stopPreview();
        	}catch(Exception e){
        	}
        	flash.release();
        	flash=null;
        }
    }
	
	private void turnOn(){
        if(flash!=null){
        	try{
        		flash.setParameters(flashOn);
        	}catch(Exception e){
        	}
        }
    }

    public void turnOff(){
    	if(flash!=null){
    		try{
    			flash.setParameters(flashOff);
    		}catch(Exception e){
    		}
		}
    }
    

}
