/*
 * Subclasses TextInputLayout with only the two-argument constructor, the one a layout inflater
 * calls, so it can be named in XML.
 */
package com.lorronix.myanmargoldclient.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The TextInputLayout that every form's layout uses.
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
