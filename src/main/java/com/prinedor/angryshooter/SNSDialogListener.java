/*
 * Callback contract that receives the index of a pressed dialog button.
 */
package com.prinedor.angryshooter;

public interface SNSDialogListener {
    void onButtonClick(int nButtonIndex);
}
