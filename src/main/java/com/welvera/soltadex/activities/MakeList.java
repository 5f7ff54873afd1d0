package com.welvera.soltadex.activities;

import androidx.fragment.app.x_2;

/**
 * The editor of list notes.
 */
public final class MakeList extends x_2 {
}
