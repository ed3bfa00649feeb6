/*
 * Declares a two-method callback pair for confirming or cancelling.
 */
package com.evrovo.matka;

interface DialogCallbacks {
    void onConfirm();
    void onCancel();
}
