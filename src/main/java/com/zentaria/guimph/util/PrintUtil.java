package com.zentaria.guimph.util;

import com.zentaria.graphics.ImageSettings;
import com.zentaria.graphics3d.HardcopySettings;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsCanvas3d;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * Prints the contents of a graphics canvas on a printer chosen by the user.
 */
public class PrintUtil {

	private PrintUtil() {
	}

	/**
	 * Opens the print dialog on the shell. When the user chooses a printer, the canvas is rendered
	 * with the image settings into a temporary PNG file, and that image is printed on one page,
	 * scaled to fit the printable area and centred. Cancelling the dialog prints nothing. The
	 * temporary file is deleted afterwards.
	 */
	public static void print(Shell shell, CsCanvas3d canvas, ImageSettings settings) {
		PrintDialog dialog = new PrintDialog(shell, SWT.NONE);
		PrinterData printerData = dialog.open();
		if (printerData == null)
			return;

		File imageFile;
		try {
			imageFile = File.createTempFile("print", ".png"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			throw new FlException("Could_not_create_temporary_file", e); //$NON-NLS-1$
		}
		try {
			HardcopySettings hardcopySettings = new HardcopySettings();
			hardcopySettings.setDpi(settings.getResolution());
			hardcopySettings.setMultisampleQuality(settings.getMultisample());
			hardcopySettings.setTitleShown(settings.getTitle());
			hardcopySettings.setAxisOrientationShown(settings.getTriad());
			hardcopySettings.setAxisShown(settings.getGrid());
			hardcopySettings.setLegendsShown(settings.getLegend());
			hardcopySettings.setLogoShown(settings.getLogo());
			canvas.doHardcopy(imageFile.getAbsolutePath(), settings.getWidth(), settings.getHeight(), hardcopySettings);

			printImage(printerData, imageFile.getAbsolutePath());
		} finally {
			imageFile.delete();
		}
	}

	private static void printImage(PrinterData printerData, String imagePath) {
		Printer printer = new Printer(printerData);
		try {
			Image image = new Image(printer, imagePath);
			try {
				if (!printer.startJob(new File(imagePath).getName()))
					return;
				printer.startPage();
				GC gc = new GC(printer);
				try {
					Rectangle area = printer.getClientArea();
					Rectangle bounds = image.getBounds();
					// The image keeps its aspect ratio: the smaller of the two scale factors is used.
					double scale = Math.min((double) area.width / bounds.width, (double) area.height / bounds.height);
					int width = (int) (bounds.width * scale);
					int height = (int) (bounds.height * scale);
					gc.drawImage(image, 0, 0, bounds.width, bounds.height,
							area.x + (area.width - width) / 2, area.y + (area.height - height) / 2, width, height);
				} finally {
					gc.dispose();
				}
				printer.endPage();
				printer.endJob();
			} finally {
				image.dispose();
			}
		} finally {
			printer.dispose();
		}
	}
}
