/*
 * Provides TextWatcherBuilder, which records an afterTextChanged consumer and turns it into a
 * TextWatcher whose other two methods do nothing.
 */
package torrent.safe.watch;

import android.text.Editable;
import android.text.TextWatcher;

import torrent.safe.watch.components.ValueConsumer;

/** Builds a TextWatcher from the one callback a caller needs. */
public final class TextWatcherBuilders {

    public static final class TextWatcherBuilder {
        private ValueConsumer<Editable> afterTextChanged;

        public TextWatcherBuilder afterTextChanged(ValueConsumer<Editable> afterTextChanged) {
            this.afterTextChanged = afterTextChanged;
            return this;
        }

        public TextWatcher build() {
            // Copied into a local so that calling afterTextChanged(...) on the builder later does
            // not change watchers already built.
            ValueConsumer<Editable> callback = afterTextChanged;
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With no callback set, the watcher ignores every change.
                    if (callback != null) {
                        callback.accept(s);
                    }
                }
            };
        }
    }
}
