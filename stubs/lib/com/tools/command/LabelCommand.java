// Stand-in for the label printer command builder (LabelCommand): builds TSPL label commands (SIZE, GAP, REFERENCE, DIRECTION, CLS, BARCODE, TEXT, PRINT), one text line each, as GBK bytes.
package com.tools.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {

    public enum FONTTYPE {
        FONT_2("2"),
        SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    /**
     * Only ROTATION_0 is defined in this stub, while the printer SDK's enum also offers 90, 180
     * and 270 degrees, so code naming those would not compile against it.
     */
    public enum ROTATION {
        ROTATION_0(0);

        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1),
        MUL_2(2);

        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /**
     * Only BACKWARD (1) is defined here; the printer SDK's enum also has FORWARD (0).
     */
    public enum DIRECTION {
        BACKWARD(1);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");

        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    public enum READABEL {
        EANBEL(1);

        private final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    private static final Charset CHARSET = pickCharset();

    private final Vector<Byte> command = new Vector<>();

    public LabelCommand() {
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        addLine("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in mm. */
    public void addGap(int gap) {
        addLine("GAP " + gap + " mm,0 mm");
    }

    public void addReference(int x, int y) {
        addLine("REFERENCE " + x + "," + y);
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        addLine("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addCls() {
        addLine("CLS");
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation,
                             int narrow, int wide, String content) {
        addLine("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + ","
                + rotation.value + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        addLine("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + ","
                + yScale.value + ",\"" + text + "\"");
    }

    /** Prints the label m times. */
    public void addPrint(int m) {
        addLine("PRINT " + m);
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    private void addLine(String line) {
        for (byte b : (line + "\r\n").getBytes(CHARSET)) {
            command.add(b);
        }
    }

    private static Charset pickCharset() {
        try {
            return Charset.forName("GBK");
        } catch (RuntimeException e) {
            return Charset.forName("UTF-8");
        }
    }
}
