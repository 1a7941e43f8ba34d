/*
 * Formats a card-number EditText into groups of four digits separated by spaces as the user types.
 * The constructor registers the watcher; beforeTextChanged counts the spaces in the old text,
 * onTextChanged copies the new text and decides whether formatting is needed, and afterTextChanged
 * strips all spaces, re-inserts them, rewrites the field and restores the cursor. The setText call
 * re-enters the watcher while needsFormat is still true, so the nested pass clears it and the
 * recursion stops.
 */
package com.solvino.market.pinmoney.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberTextWatcher {
    private EditText editText;
    int previousLength = 0;
    int currentLength = 0;
    boolean needsFormat = false;
    int cursorPosition = 0;
    private StringBuffer digits = new StringBuffer();
    int spaceCount = 0;
    private char[] chars;

    public CardNumberTextWatcher(EditText editText){
        this.editText = editText;
        this.editText.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (needsFormat) {
                cursorPosition = editText.getSelectionEnd();
                int i = 0;
                while (i < digits.length()) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                int spaceAfter = 0;
                for (i = 0; i < digits.length(); i++) {
                    // After each insert the buffer shifts, so these indices are the gaps between
                    // four-digit groups, e.g. "12345678" becomes "1234 5678" and the loop ends at
                    // length 9.
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        digits.insert(i, ' ');
                        spaceAfter++;
                    }
                }
                //空格增多时，光标相应后移
                if(spaceAfter > spaceCount){
                    cursorPosition += spaceAfter - spaceCount;
                }
                chars = new char[digits.length()];
                digits.getChars(0,digits.length(),chars,0);
                String result =  digits.toString();
                if(cursorPosition > result.length()) {
                    cursorPosition = result.length();
                }else if(cursorPosition < 0 ){
                    cursorPosition = 0;
                }
                editText.setText(result);
                Selection.setSelection(editText.getText(),cursorPosition);
                needsFormat = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            previousLength = charSequence.length();
            if(digits.length() > 0){
                digits.delete(0,digits.length());
            }
            //获取空格数量，用于调整光标位置
            spaceCount = 0;
            for(int index=0; index<charSequence.length(); index++){
                if(charSequence.charAt(index) == ' '){
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            currentLength = charSequence.length();
            digits.append(charSequence.toString());
            if (currentLength != previousLength) {
                // Only a change in length, with more than three characters, triggers formatting; a
                // same-length replacement never does.
                if ((currentLength > 3) && !needsFormat) {
                    needsFormat = true;
                } else {
                    needsFormat = false;
                }
            }else{
                needsFormat = false;
            }
        }
    };
}
