// Stand-in for android-pickers (cn.addapp.pickers): colour and thickness of the wheel divider lines.
package cn.addapp.pickers.common;

public class LineConfig {

    private int color = 0xFF83CDE6;
    private float thick = 1;

    public LineConfig setColor(int color) {
        this.color = color;
        return this;
    }

    public LineConfig setThick(float thick) {
        this.thick = thick;
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getThick() {
        return thick;
    }
}
