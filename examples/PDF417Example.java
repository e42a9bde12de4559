import com.jalnetro.bean.JalnetroPDF417Bean.JalnetroPDF417Bean;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * What a host program writes: the AWT PDF417 bean in a Frame, its data set, and its PNG written.
 * Usage: PDF417Example data file.png [serial number]. It ends when the window is closed.
 */
public class PDF417Example {
    public static void main(String[] args) {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	if (args.length > 2)
	    bean.setPdfSerialNo(args[2]);
	bean.setPdfData(args[0]);

	Frame frame = new Frame("PDF417");
	frame.add(bean);
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
	    }
	});
	frame.pack();
	frame.setVisible(true);

	System.out.println("PNG written to " + args[1] + ": " + bean.getPNG(args[1]));
	System.out.println("Preferred size: " + bean.getPreferredSize());
	System.out.println("Error: " + bean.isPDFError() + " " + bean.getLastPDFError());
    }
}
