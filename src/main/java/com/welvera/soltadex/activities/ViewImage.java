package com.welvera.soltadex.activities;

import app.listeners.BaseActivity;

/**
 * Shows a note's images from the position given (request 31); the viewer itself comes with the image work.
 */
public final class ViewImage extends BaseActivity {
}
