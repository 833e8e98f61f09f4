/*
 * Each colour method returns a fixed packed ARGB constant, so nothing here can be configured.
 */
package cn.aigestudio.datepicker.bizs.themes;

/**
 * Stand-in for DatePicker (cn.aigestudio.datepicker): the colours of the Chinese-calendar theme, as
 * packed ARGB ints.
 */
public class DPCNTheme {

    public int colorBG() {
        return 0xFFFFFFFF;
    }

    public int colorBGCircle() {
        return 0x33D32F2F;
    }

    public int colorTitleBG() {
        return 0xFFD32F2F;
    }

    public int colorTitle() {
        return 0xFFFFFFFF;
    }

    public int colorToday() {
        return 0x66D32F2F;
    }

    public int colorG() {
        return 0xFF212121;
    }

    public int colorF() {
        return 0xFFD32F2F;
    }

    public int colorWeekend() {
        return 0xFFE53935;
    }

    public int colorHoliday() {
        return 0x40E53935;
    }

    public int colorL() {
        return 0xFF757575;
    }

    public int colorDeferred() {
        return 0x40757575;
    }
}
