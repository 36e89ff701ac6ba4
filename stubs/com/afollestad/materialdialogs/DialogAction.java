package com.afollestad.materialdialogs;

/** Stand-in for material-dialogs 0.9.x DialogAction (the served 0.9.6.0 needs the unserved support library). */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
