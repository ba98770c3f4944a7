/*
 * Plain stand-in for android-pdfview's PDFView (a renderer, not served by any registry): shows one
 * page of a PDF file, rendered by Android's PdfRenderer, and reports the page to the listener.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {

    private Bitmap page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page != null) {
            canvas.drawBitmap(page, 0, 0, null);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener listener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pages count from 1, as the listener sees them. */
        public void load() {
            try {
                PdfRenderer renderer = new PdfRenderer(
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int count = renderer.getPageCount();
                // Only this one page is rendered, once, into a bitmap. The android-pdfview
                // PDFView, unlike this stub, lets the user swipe between pages and zoom.
                int index = Math.max(0, Math.min(defaultPage, count) - 1);
                PdfRenderer.Page p = renderer.openPage(index);
                page = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
                page.eraseColor(Color.WHITE);
                p.render(page, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                p.close();
                renderer.close();
                invalidate();
                if (listener != null) {
                    listener.onPageChanged(index + 1, count);
                }
            } catch (Exception e) {
                page = null;
            }
        }
    }
}
