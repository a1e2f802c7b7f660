/*
 * Checks both exports from the options menu. The JPEG has the work area's size, a white page and
 * the text's dark letters. The PDF has one page holding an image, on a sheet that lies wide for a
 * horizontal page and stands as upright A4 after turning.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExportTest extends AppTest {

	/**
	 * The export folder on external storage, the path the success toast reports.
	 */
	private static File exported(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Privinor/" + name);
	}

	@Test
	public void exportImageSavesAJpegOfTheWorkArea() {
		WorkBench bench = newProject("Album");
		// The drawer's third button puts a text on the page; the pixel loop below needs it as the
		// area's first child.
		clickInMenu(bench, R.id.button3);
		menu(bench, R.id.action_exp_img);
		assertEquals("Saved in Privinor/Album_1.jpg", ShadowToast.getTextOfLatestToast());
		Bitmap jpeg = BitmapFactory.decodeFile(exported("Album_1.jpg").getPath());
		ViewGroup area = bench.findViewById(R.id.workArea);
		assertEquals(area.getWidth(), jpeg.getWidth());
		assertEquals(area.getHeight(), jpeg.getHeight());
		// The bottom-right pixel is blank page, so its red channel is near full.
		assertTrue(Color.red(jpeg.getPixel(area.getWidth() - 1, area.getHeight() - 1)) > 240);
		// the text's letters are there, dark on the white page
		View text = area.getChildAt(0);
		int dark = 0;
		for (int x = 0; x < text.getWidth(); x++) {
			for (int y = 0; y < text.getHeight(); y++) {
				dark += Color.red(jpeg.getPixel(x, y)) < 100 ? 1 : 0;
			}
		}
		assertTrue(dark > 0);
	}

	@Test
	public void exportPdfPutsThePageOnAnA4SheetTurnedAsThePage() throws Exception {
		WorkBench bench = newProject("Album");
		menu(bench, R.id.action_exp_pdf);
		assertEquals("Saved in Privinor/Album_1.pdf", ShadowToast.getTextOfLatestToast());
		PdfReader pdf = new PdfReader(exported("Album_1.pdf").getPath());
		assertEquals(1, pdf.getNumberOfPages());
		Rectangle sheet = pdf.getPageSizeWithRotation(1);
		// A new project's page is horizontal, so the sheet is wider than high.
		assertTrue(sheet.getWidth() > sheet.getHeight());
		// The drawn work area is stored as an image XObject in the page's resources.
		assertNotNull(pdf.getPageResources(1).getAsDict(PdfName.XOBJECT));

		menu(bench, R.id.action_change_page_orientation);
		menu(bench, R.id.action_exp_pdf);
		sheet = new PdfReader(exported("Album_1.pdf").getPath()).getPageSizeWithRotation(1);
		// 595 by 842 points, within one point, is A4 standing upright after the page is turned
		// vertical.
		assertEquals(595f, sheet.getWidth(), 1f);
		assertEquals(842f, sheet.getHeight(), 1f);
	}
}
