/*
 * Stand-in for android-pdfview's page listener (com.joanzapata.pdfview, not served by any registry).
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
