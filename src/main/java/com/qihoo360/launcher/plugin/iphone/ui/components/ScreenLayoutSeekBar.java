/*
 * Lets the user pick rows and columns, each from 3 to 10, with two seek bars that use 10 progress
 * units per step. The thumb moves smoothly and snaps to a whole step when released, while a text
 * view beside each bar shows the rounded count. onFinishInflate looks up all four child views by
 * ID, so the layout must be inflated before setRows, setColumns or the getters are used.
 */
package com.qihoo360.launcher.plugin.iphone.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.iphone.R;

/**
 * 桌面大小选择
 */
public class ScreenLayoutSeekBar extends LinearLayout 
    implements SeekBar.OnSeekBarChangeListener {

    private SeekBar rowsSeekBar, columnsSeekBar;
    private TextView rowsCountView, columnsCountView;
    
    private int minRows = 3, minColumns = 3;
    
    public ScreenLayoutSeekBar(Context context) {
        super(context);
    }

    public ScreenLayoutSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        rowsSeekBar = (SeekBar) findViewById(R.id.rows_seekbar);
        columnsSeekBar = (SeekBar) findViewById(R.id.columns_seekbar);
        
        // A maximum of (10-3)*10 = 70 maps progress 0..70 onto counts 3..10.
        rowsSeekBar.setMax((10 - minRows) * 10);
        rowsSeekBar.setOnSeekBarChangeListener(this);

        columnsSeekBar.setMax((10 - minColumns) * 10);
        columnsSeekBar.setOnSeekBarChangeListener(this);

        rowsCountView = (TextView) findViewById(R.id.rows_count);
        columnsCountView = (TextView) findViewById(R.id.columns_count);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The label rounds progress to the nearest step. For example, progress 34 gives 3.4, which
        // rounds to 3 and shows 6 rows, while 35 rounds to 4 and shows 7.
        int factor = Math.round(1.0f * progress / 10);
        if (seekBar == rowsSeekBar) {
            rowsCountView.setText(String.valueOf(factor + minRows));
        } else if (seekBar == columnsSeekBar) {
            columnsCountView.setText(String.valueOf(factor + minColumns));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        float factor = 1.0f * progress / 10;
        // On release, for example, progress 35 snaps to 40. setProgress then fires
        // onProgressChanged again with the exact value.
        seekBar.setProgress(Math.round(factor) * 10);
    }
    
    public void setRows(int rows) {
        // SeekBar clamps the progress to 0..70, and the label is filled from getRows, so it shows
        // the clamped count.
        rowsSeekBar.setProgress((rows - minRows) * 10);
        rowsCountView.setText(String.valueOf(getRows()));
    }
    
    public int getRows() {
        // Integer division truncates here, so the result matches the label once the thumb has
        // snapped on release.
        return rowsSeekBar.getProgress() / 10 + minRows;
    }
    
    public void setColumns(int columns) {
        columnsSeekBar.setProgress((columns - minColumns) * 10);
        columnsCountView.setText(String.valueOf(getColumns()));
    }
    
    public int getColumns() {
        return columnsSeekBar.getProgress() / 10 + minColumns;
    }
}
