package com.welvera.soltadex.activities;

import androidx.fragment.app.x_2;

import app.listeners.DrawingCanvasView;

/**
 * The drawing screen; canvasView is the surface drawn on.
 */
public final class DrawingActivity extends x_2 {

    public DrawingCanvasView canvasView;
}
