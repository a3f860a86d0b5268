package com.raltavik.cameradslr;

/**
 * The home menu's photo editor tile: the same editor as GeneralEditingActivity.
 */
public class PhotoEditorAct extends GeneralEditingActivity {
}
