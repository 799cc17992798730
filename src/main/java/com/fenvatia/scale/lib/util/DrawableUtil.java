/*
 * Loads drawables from resources and tints them, either with one colour for every state or with a
 * pressed/normal pair built by createPressedColorStateList. All tinting goes through tintDrawable,
 * which tints a DrawableCompat wrapper and returns that wrapper, so callers must use the returned
 * drawable rather than the one they passed in. tintViewDrawable chains the steps: it loads a
 * resource, tints a mutated copy and installs it as an ImageView's image or as any other view's
 * background.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.widget.ImageView;

/**
 * The suppression covers the deprecated setBackgroundDrawable call used on older API levels.
 */
@SuppressWarnings("deprecation")
public class DrawableUtil {
    
    /**
     * The tint is applied to the wrapper, not to the argument, so the result must replace the
     * original wherever it is drawn.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors, PorterDuff.Mode tintMode) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // Tint the drawable + set the tint state
        if (tintMode != null) {
            DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        }
        DrawableCompat.setTintList(wrappedDrawable, colors);

        return wrappedDrawable;
    }
    
    public static Drawable tintDrawableWithColor(Drawable drawable,int color){
        return tintDrawable(drawable, ColorStateList.valueOf(color), null);
    }
    
    public static Drawable tintDrawableWithStateList(Drawable drawable,ColorStateList stateList){
        return tintDrawable(drawable, stateList, null);
    }
    
    /**
     * The single resolved colour applies to all states, so there is no separate pressed
     * appearance.
     */
    public static Drawable drawableWithTint(Context context,@DrawableRes int id,@ColorRes int colorId){
        Drawable drawable = loadDrawable(context, id);
        ColorStateList colorStateList = ColorStateList.valueOf(ColorUtils.getColor(context, colorId));
        return tintDrawableWithStateList(drawable, colorStateList);
    }
    
    public static Drawable tintDrawableWithColors(Drawable drawable,int pressedColor,int normalColor){
        ColorStateList colorStateList = createPressedColorStateList(pressedColor, normalColor);
        return tintDrawableWithStateList(drawable, colorStateList);
    }
    
    public static ColorStateList createPressedColorStateList(int pressedColor,int normalColor){
        int pressedStateList[] = {pressedColor,normalColor};
        int[][] states = new int[2][];
        // ColorStateList uses the first state set that matches, and an empty set matches any
        // state, so the empty set must stay last. For example, a pressed view gets pressedColor
        // and every other view gets normalColor.
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        return new ColorStateList(states, pressedStateList);
    }
    
    public static boolean tintViewDrawable(View view,@DrawableRes int id,int pressedColor,int normalColor){
        Drawable drawable = DrawableUtil.loadDrawable(view.getContext(), id);
        // When the resource yields no drawable, the view is left unchanged and false is returned.
        if(drawable != null){
            if(view instanceof ImageView){
                ImageView imageView = (ImageView)view;
                // mutate() gives this drawable its own state, so the tint does not carry over to
                // other drawables loaded from the same resource.
                imageView.setImageDrawable(tintDrawableWithColors(drawable.mutate(), pressedColor, normalColor));
            } else {
                setViewBackground(view, tintDrawableWithColors(drawable.mutate(), pressedColor, normalColor));
            }
            return true;
        }
        return false;
    }
    
    public static void setViewBackground(View view,Drawable drawable){
        // API levels up to 16 take the deprecated setBackgroundDrawable branch.
        if(Build.VERSION.SDK_INT > 16){
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
    
    public static Drawable loadDrawable(Context context,@DrawableRes int id){
       return ContextCompat.getDrawable(context, id);
    }
    
    public static Drawable loadAppCompatDrawable(Context context,@DrawableRes int id){
        
        // Loads the drawable through AppCompat's drawable manager instead of ContextCompat.
        return  AppCompatDrawableManager.get().getDrawable(context, id); 
    }
}
