package com.telvavan.hengine;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an EGL config, trying exact size matches in a fixed order of preference.
 */
class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * The renderable-type bit that selects GLES2-capable configs.
     */
    private static int renderableTypeBit = EGL14.EGL_OPENGL_ES2_BIT;

    // Returns the first config with exactly the requested RGB sizes and, where asked for,
    // the requested alpha, depth and stencil sizes
    private EGLConfig findConfig(EGL10 egl,EGLDisplay display,
                                             int red_req,int green_req,int blue_req,int alpha_req,int depth_req,
                                             int stencil_req,boolean matchAlpha, boolean matchDepth,boolean matchStencil) {
        // Only the first ten configs returned by EGL are inspected.
        EGLConfig[]config_ids=new EGLConfig[10];
        int[]num_config=new int[1];
        //Request an EGL configuration which matches the requested RGBADS sizes
        int[] egl_config_attrs = new int[] {EGL10.EGL_RED_SIZE, red_req,
                EGL10.EGL_GREEN_SIZE, green_req,
                EGL10.EGL_BLUE_SIZE, blue_req,
                EGL10.EGL_ALPHA_SIZE, alpha_req,
                EGL10.EGL_DEPTH_SIZE, depth_req,
                EGL10.EGL_STENCIL_SIZE, stencil_req,
                EGL10.EGL_NONE,
                EGL10.EGL_NONE,
                EGL10.EGL_NONE
        };

        // restrict the search to configs that can render with GLES2
        if (GameSurface.isSupported()) {
            // Replaces the first trailing EGL_NONE pair; the last EGL_NONE still ends the list.
            egl_config_attrs[12] = EGL10.EGL_RENDERABLE_TYPE;
            egl_config_attrs[13] = EglConfigChooser.renderableTypeBit;
        }

        egl.eglChooseConfig(display, egl_config_attrs,config_ids, config_ids.length, num_config);

        EGLConfig config = null;

        for (int i=0; i < num_config[0]; i++) {
            int config_red[]=new int[1];
            int config_green[]=new int[1];
            int config_blue[]=new int[1];
            int config_alpha[]=new int[1];
            int config_depth[]=new int[1];
            int config_stencil[]=new int[1];

            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_RED_SIZE,config_red);
            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_GREEN_SIZE,config_green);
            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_BLUE_SIZE,config_blue);
            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_ALPHA_SIZE,config_alpha);
            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_DEPTH_SIZE,config_depth);
            egl.eglGetConfigAttrib(display, config_ids[i], EGL10.EGL_STENCIL_SIZE,config_stencil);

            Log.d("ConfigChooser", "configs["+i+"]: RGBADS={"+config_red[0]+"/"+config_green[0]+"/"+config_blue[0]+"/"+
                    config_alpha[0]+"/"+config_depth[0]+"/"+config_stencil[0]+"}");



            // RGB sizes must always match exactly; alpha, depth and stencil are checked only where
            // their match flag is set.
            if (( config_red[0] == red_req) && (config_green[0] == green_req) && (config_blue[0] == blue_req) &&
                    ( (config_alpha[0] == alpha_req) || !matchAlpha ) &&
                    ((config_depth[0]==depth_req) || !matchDepth)  && ((config_stencil[0]==stencil_req) || !matchStencil) ) {
                config=config_ids[i];
                break;
            }

        }
        return config;
    }


    /**
     * Prefers 5/6/5 colour to suit the RGB_565 surface format, then deeper depth and an 8-bit
     * stencil, and falls back to 8/8/8/8. Returns null if nothing matches.
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        Log.d("ConfigChooser", "Choosing an EGL config...");
        // try 5/6/5 color bits with 24 bits depth and 8 bits stencil
        EGLConfig config = findConfig(egl,display,5,6,5,0,24,8,true,true,true);
        // 5/6/5 color bits with 24 bits depth and 0 bits stencil
        if(config==null) config = findConfig(egl,display,5,6,5,0,24,0,true,true,true);
        // 5/6/5 color bits with 24 bits depth, any alpha and stencil
        if(config==null) config = findConfig(egl,display,5,6,5,0,24,0,false,true,false);
        // 5/6/5 color bits with 16 bits depth and 8 bits stencil
        if(config==null) config = findConfig(egl,display,5,6,5,0,16,8,true,true,true);
        // 5/6/5 color bits with 16 bits depth and 0 bits stencil
        if(config==null) config = findConfig(egl,display,5,6,5,0,16,0,true,true,true);
        // 5/6/5 color bits with 16 bits depth, any alpha and stencil
        if(config==null) config = findConfig(egl,display,5,6,5,0,16,0,false,true,false);

        // the same again with 8/8/8/8 color bits
        if(config==null) config = findConfig(egl,display,8,8,8,8,24,8,true,true,true);
        if(config==null) config = findConfig(egl,display,8,8,8,8,24,0,true,true,true);
        // With alpha and stencil unmatched, this takes any 8/8/8 config with a 24-bit depth
        // buffer.
        if(config==null) config = findConfig(egl,display,8,8,8,8,24,0,false,true,false);
        if(config==null) config = findConfig(egl,display,8,8,8,8,16,0,true,true,true);
        if(config==null) config = findConfig(egl,display,8,8,8,8,16,0,false,true,false);

        if(config==null) {
            // choose something with 5/6/5 color bits and no depth buffer
            config = findConfig(egl,display,5,6,5,0,0,0,false,false,false);
        }

        if(config==null) {
            // try again with 8/8/8/8 and no depth buffer
            config = findConfig(egl,display,8,8,8,8,0,0,false,false,false);
        }

        return config;
    }


}
