/*
 * Base activity for the player classes: a static helper to start an activity, and the inner row
 * classes Entry and Item, which forward their clicks and index lookups to abstract hooks that a
 * subclass implements (BasePlayerActivity does). Entry and Item are inner, not static, so each row
 * is tied to the activity that created it and calls that activity's hooks.
 */
package com.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts the player, and holds the player's playlist rows: {@link Entry} (a category, such as a
 * subtitle language) and {@link Item} (a file of the selected category).
 */
public abstract class PlaybackLauncher extends AppCompatActivity {

    // Starts the player the intent names; from outside an activity (or when asked) in a new task.
    public static void launch(Context context, Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context unless this flag is
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Called when the rows of the playlist changed or another row was chosen.
    protected abstract void onPlaylistChanged();

    /** A category of the playlist; choosing it makes it the current one. */
    public class Entry {
        private final String name;
        /**
         * Package-private, so the activity can move the selection without a setter.
         */
        boolean selected;

        public Entry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            // Asks the owning activity, so the index follows the list's current order instead of
            // being stored.
            return indexOfEntry(this);
        }

        public boolean isSelected() {
            return selected;
        }

        public CharSequence getLabel() {
            return name;
        }

        public void onClick() {
            onEntryClicked(this);
        }
    }

    /** A file of the current category; choosing it marks it chosen. */
    public class Item {
        private final String name;
        /**
         * The text a row shows; name is kept apart from it for the subclass's use.
         */
        private final String label;
        boolean selected;

        public Item(String name, String label) {
            this.name = name;
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void onClick() {
            onItemClicked(this);
        }
    }

    abstract int indexOfEntry(Entry entry);

    abstract void onEntryClicked(Entry entry);

    abstract void onItemClicked(Item item);
}
