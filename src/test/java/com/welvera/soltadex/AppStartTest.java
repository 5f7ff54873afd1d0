package com.welvera.soltadex;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.notes.actions.ActionHandler;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void launcherShowsTheNotesOfTheDatabase() throws Exception {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);
        com.bumptech.glide.c_2.u(database, new ActionHandler(7, database.getBaseNoteDao(), note("Groceries")));
        com.bumptech.glide.c_2.u(database, new ActionHandler(7, database.getBaseNoteDao(), note("Ideas")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !(texts.contains("Groceries") && texts.contains("Ideas")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        System.out.println("First screen: " + texts);
        assertTrue(texts.toString(), texts.contains("Groceries") && texts.contains("Ideas"));
    }

    static BaseNote note(String title) {
        return new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, System.currentTimeMillis(),
                Collections.emptyList(), "body of " + title, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, 0L, "");
    }

    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
