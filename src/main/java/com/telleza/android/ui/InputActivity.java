/*
 * Edits a single text value passed in through the launching intent's bundle: the title, default
 * text, maximum length, line count and input type all come from extras. More than one line shows a
 * live remaining-character count, while a single line shows a clear button instead. A length
 * filter and a text watcher are attached in onCreate, the "保存" action bar item goes to
 * InputSubmitListener, and onResume posts InputFocusRunnable after 100 ms.
 */
package com.telleza.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telleza.android.AppFlowSwipeBackActivity;
import com.telleza.android.R;
import com.telleza.android.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 输入界面
 *
 */
@InjectLayout(layout = R.layout.ac_input_layout)
public final class InputActivity extends AppFlowSwipeBackActivity {

    @InjectView(id = R.id.ac_input_edittext)
    EditText inputTxt;

    @InjectView(id = R.id.ac_input_numcount)
    TextView numCount;

    @InjectView(id = R.id.ac_input_del)
    ImageButton bntDel;

    /**
     * Replaced in onCreate by the "_maxnum" extra; it is used both as the input length filter and
     * as the base of the remaining count.
     */
    int maxLenght = 50;

    /**
     * Read from "_lines"; only a value above 1 switches to the multi-line layout.
     */
    int lineCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectCore.injectUIProperty(this);
        ActionBar actionBar = initActionBar();
        actionBar.setRootBackgroundResource(R.drawable.ic_top_bar_def_bg);
        actionBar.setTitle("输入");

        String txtTitle = mBundleUtil.getString("_title");
        // The title falls back to "输入" when the "_title" extra is empty.
        actionBar.setTitle(StringUtils.isEmpty(txtTitle) ? "输入" : txtTitle);
        inputTxt.setText(mBundleUtil.getString("_deftxt"));
        maxLenght = mBundleUtil.getInt("_maxnum");
        lineCount = mBundleUtil.getInt("_lines");
        int inputType = mBundleUtil.getInt("_type");

        // 多行输入
        if (lineCount > 1) {
            // In multi-line mode the edit box shows at least three lines, and the remaining count
            // is shown right away for the default text.
            bntDel.setVisibility(View.GONE);
            numCount.setVisibility(View.VISIBLE);
            inputTxt.setHint("请输入");
            inputTxt.setMinLines(3);
            updateTextNumber();
        } else {// 仅仅一行输入
            // The clear button is visible only when the default text is non-empty.
            bntDel.setVisibility(inputTxt.getEditableText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            numCount.setVisibility(View.GONE);
            inputTxt.setHint("请输入");
            bntDel.setOnClickListener(new InputClearClickListener(this));
        }
        // The filter is installed after the default text is set, so a default text longer than the
        // limit is kept; updateTextNumber then shows 0 rather than a negative count.
        inputTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        inputTxt.addTextChangedListener(new InputTextWatcher(this));

        // An input type of 0 or below keeps the layout's own input type.
        if (inputType > 0) inputTxt.setInputType(inputType);

        List<ActionBar.MenuItem> menuItems = new ArrayList<ActionBar.MenuItem>();
        ActionBar.MenuItem item = new ActionBar.MenuItem();
        item.id = R.id.action_bnt_comfirm;
        item.text = "保存";

        item.textColor = Color.parseColor("#292929");
        menuItems.add(item);
        actionBar.setRightMenu(menuItems, new InputSubmitListener(this));
    }


    /**
     * 更新字符数量
     */
    final void updateTextNumber() {
        // Computes the limit minus the current length, floored at 0; for example, a limit of 50
        // with 12 characters shows 38.
        int txtNum = maxLenght - inputTxt.getEditableText().toString().length();
        numCount.setText(String.valueOf(txtNum > 0 ? txtNum : 0));
    }


    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(new InputFocusRunnable(this), 100);
    }
}
