/*
 * Declares a two-way callback, one method for confirm and one for cancel.
 */
package app.promo;

public interface ActionCallback {
    void onConfirm();
    void onCancel();
}
