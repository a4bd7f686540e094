/*
 * Builds the printer command bytes for one packing-box label from a PackingBoxBean. It sets up the
 * page first, then draws a Code 128 barcode of the box number and the quantity and unit near the
 * top. Six labeled text lines (date, code, name, spec, batch, customer) are then stacked below
 * through addLine. Null text fields print as empty strings, and the collected commands are
 * returned to the caller.
 */
package com.mimefen.module_packing.print;

import com.mimefen.module_packing.bean.PackingBoxBean;
import com.tools.command.LabelCommand;

import java.util.Vector;

/**
 * 装箱标签构建器
 */
public class PackingLabelBuilder {
    /**
     * Vertical step between the stacked text lines; addLine multiplies it by the line position.
     */
    private static int lineHeight = 40;

    /**
     * 添加一行文本
     */
    private static void addLine(LabelCommand labelCommand, int position, String content) {
        // Y is 40 * position + 120, so position 1 lands at y 160 and position 6 at y 360, while x
        // stays fixed at 35.
        labelCommand.addText(35,
                lineHeight * position + 80 + 40,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1,
                content);
    }

    /**
     * 构建标签
     */
    public static Vector<Byte> buildLabel(PackingBoxBean sourceBean) {
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(100, 50);
        labelCommand.addGap(5);
        labelCommand.addReference(0, 0);
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Page setup is issued before any drawing so the content is placed on the configured page.
        labelCommand.addCls();
        labelCommand.add1DBarcode(260,
                40,
                LabelCommand.BARCODETYPE.CODE128,
                90,
                LabelCommand.READABEL.EANBEL,
                LabelCommand.ROTATION.ROTATION_0,
                3, 2,
                sourceBean.getBoxNo());
        labelCommand.addText(40, 40, LabelCommand.FONTTYPE.FONT_2, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                sourceBean.getBoxQty() == null ? "" : sourceBean.getBoxQty());
        labelCommand.addText(170, 100, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                sourceBean.getUnitName() == null ? "" : sourceBean.getUnitName());

        // Starting at 1 puts the first stacked line at y 160 rather than 120.
        int pos = 1;

        /* 日期 */
        addLine(labelCommand, pos++, "日期：" + (sourceBean.getCardDate() == null ? "" : sourceBean.getCardDate()));

        /* 编码 */
        addLine(labelCommand, pos++, "编码：" + (sourceBean.getMaterialCode() == null ? "" : sourceBean.getMaterialCode()));

        /* 名称 */
        addLine(labelCommand, pos++, "名称：" + (sourceBean.getMaterialName() == null ? "" : sourceBean.getMaterialName()));

        /* 规格 */
        addLine(labelCommand, pos++, "规格：" + (sourceBean.getMaterialSpec() == null ? "" : sourceBean.getMaterialSpec()));

        /* 批次号 */
        addLine(labelCommand, pos++, "批次号：" + (sourceBean.getBatchNo() == null ? "" : sourceBean.getBatchNo()));

        /* 客户 */
        addLine(labelCommand, pos++, "客户：" + (sourceBean.getCustomerName() == null ? "" : sourceBean.getCustomerName()));

        // Printing one copy comes only after every element has been added, and getCommand then
        // returns the accumulated bytes.
        labelCommand.addPrint(1);
        return labelCommand.getCommand();
    }
}
