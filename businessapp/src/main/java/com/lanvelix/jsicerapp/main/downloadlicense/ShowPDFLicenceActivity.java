/*
 * Shows the license PDF in a PDFView, starting at page 1, and keeps a text view updated with the
 * current and total page count through OnPageChangeListener. The directory is "<SD path>/module/"
 * from FileHelper, and the file name "license.pdf" is added in display.
 */
package com.lanvelix.jsicerapp.main.downloadlicense;

import android.os.Bundle;
import android.widget.TextView;

import business.phcx.com.businessapp.R;

import butterknife.ButterKnife;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.FileHelper;

import java.io.File;

public class ShowPDFLicenceActivity extends BaseTitleActivity implements OnPageChangeListener {

    private PDFView pdfView;

    private TextView text;

    private String pdfName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pdf_licence);

        setRightBtnGone();
        setTitleText("查看执照",true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");
        ButterKnife.bind(this);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The page counter is looked up by an id from the zxing library's R class, so this layout
        // must contain a view with that id.
        text = (TextView) findViewById(com.uuzuche.lib_zxing.R.id.text);

        FileHelper fileHelper = new FileHelper(this);
        // Only the directory is stored here; display adds the fixed file name.
        pdfName = fileHelper.getSDPATH()+"/module/";
        display(pdfName, false);
    }

    private void display(String assetFileName, boolean jumpToFirstPage) {

        // When jumpToFirstPage is true, only the stored path and the window title change; onCreate
        // passes false. The PDF opens at page 1 in both cases.
        if (jumpToFirstPage) {
            pdfName = assetFileName;
            setTitle(assetFileName);
        }

        File file = new File(assetFileName, "license.pdf");
        pdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // For example, page 2 of 5 shows "2/5".
        text.setText(page + "/" + pageCount);
    }


    @Override
    protected void onLeftClick() {
        finish();
    }
}
