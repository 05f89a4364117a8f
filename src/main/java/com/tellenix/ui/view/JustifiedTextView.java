/*
 * Draws text with both edges aligned to the view width by painting every line itself instead of
 * letting TextView draw it. onDraw walks the lines of the TextView's layout, advancing a shared
 * baseline by a fixed line step; each line that is not the last, not empty and not ending in a
 * newline goes to drawJustifiedLine, which spreads the leftover width evenly between characters.
 * setText first strips every \r and \n from incoming text.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends AppCompatTextView {

    public static final String INDENT = "  ";

    /**
     * Shared by onDraw and drawJustifiedLine; onDraw resets both at the start of every draw.
     */
    private int baselineY;
    private int viewWidth;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int lineStartIndex, String lineStr, float lineWidth) {

        float xStart = 0;

        // If the line starts with an indent (INDENT), draw it separately instead of stretching it
        if (hasIndent(lineStartIndex, lineStr)) {
            lineStr = lineStr.substring(INDENT.length());
            canvas.drawText(INDENT, xStart, baselineY, getPaint());
            xStart += StaticLayout.getDesiredWidth(INDENT, getPaint());
        }

        // 空格加宽
        int gapCount = lineStr.length() - 1;
        int i = 0;

        // If the line starts with two full-width spaces, draw them separately to avoid stretching the
        // whitespace
        if (lineStr.length() > INDENT.length() && lineStr.charAt(0) == '　' && lineStr.charAt(1) == '　') {
            String whiteSpace = lineStr.substring(0, 2);
            float whiteSpaceWidth = StaticLayout.getDesiredWidth(whiteSpace, getPaint());
            canvas.drawText(whiteSpace, xStart, baselineY, getPaint());
            xStart += whiteSpaceWidth;
            i = 2;
        } else {
            i = 0;
        }

        // 均匀的间隔
        float gap = (viewWidth - lineWidth) / gapCount;

        // Draw the rest of the line char by char, spacing them out
        for (; i < lineStr.length(); i++) {
            String c = String.valueOf(lineStr.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, xStart, baselineY, getPaint());
            xStart += cw + gap;
        }
    }


    private boolean hasIndent(int lineStartIndex, String lineStr) {
        // Needs at least four characters with two leading ASCII spaces.
        return lineStr.length() > INDENT.length() + 1 && lineStr.charAt(0) == ' ' && lineStr.charAt(1) == ' ';
    }


    // Is character at end of line \n (don't justify)
    private boolean isJustifiable(String lineStr) {
        // Null, empty and newline-terminated lines get false, and onDraw draws them left-aligned.
        if (lineStr == null) {
            return false;
        } else if (lineStr.length() == 0) {
            return false;
        } else if (lineStr.charAt(lineStr.length() - 1) == '\n') {
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Use the current text colour and drawable state
        paint.setColor(getCurrentTextColor());
        // Lets state-dependent paint settings follow the view's pressed, focused and other states.
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String text = getText().toString();

        // The first baseline sits one text size below the top of the view.
        baselineY = 0;
        baselineY += (int) getTextSize();

        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // Example: ascent -30 and descent 8 give textHeight 38; with multiplier 1.5 and add 0
            // the step is 57.
            int lineStep = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStartIndex = layout.getLineStart(i);
                int lineEndIndex = layout.getLineEnd(i);

                String lineStr = text.substring(lineStartIndex, lineEndIndex);
                // Natural width of the line, measured on the full text with the layout's indices.
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStartIndex, lineEndIndex, getPaint());

                if (!isJustifiable(lineStr) || i >= layout.getLineCount() - 1) {
                    // draw left-aligned: empty lines, lines ending with \n and the last line
                    canvas.drawText(lineStr, 0, baselineY, paint);
                } else {
                    drawJustifiedLine(canvas, lineStartIndex, lineStr, lineWidth);
                }
                baselineY += lineStep;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Removes all carriage returns and line feeds, so paragraph breaks vanish and the text
        // flows as one paragraph; lines then rarely end in \n, leaving the last-line rule as the
        // main left-aligned case.
        String textStr = text.toString();
        textStr = textStr.replaceAll("\r", "");
        textStr = textStr.replace("\n", "");

        super.setText(textStr, type);
    }

}
