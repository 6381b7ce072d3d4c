/*
 * Form row with a title plus either an editable field or a read-only text view, configured from
 * the XML attributes in EditItemStyleable: title, hint, an editable flag that defaults to true,
 * and an optional warning icon. Content is read from whichever of the two fields is visible and is
 * written to both.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.live.res.EditItemStyleable;
import com.pocketsocial.streamcraft.R;

public class LiveEditItemView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView warningIcon;
    private EditText inputEdit;

    public LiveEditItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_item_edit, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_input);
        warningIcon = (ImageView) findViewById(R.id.iv_warning);
        inputEdit = (EditText) findViewById(R.id.ed_input);

        // The typed array holds the attributes read below and is recycled once they have been
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, EditItemStyleable.ATTRS);
        String title = a.getString(EditItemStyleable.TITLE);
        titleView.setText(title);
        String hint = a.getString(EditItemStyleable.HINT);

        // A non-editable row shows the text view instead of the edit field; the hint goes only to
        // the field that is shown.
        boolean editable = a.getBoolean(EditItemStyleable.EDITABLE, true);
        if (!editable) {
            contentView.setVisibility(VISIBLE);
            inputEdit.setVisibility(GONE);
            contentView.setHint(hint);
        } else {
            inputEdit.setHint(hint);
        }

        // 0 means the attribute is not set, and then the icon keeps the visibility it has in the
        // layout.
        int warningIconRes = a.getResourceId(EditItemStyleable.WARNING_ICON, 0);
        if (warningIconRes != 0) {
            warningIcon.setVisibility(VISIBLE);
            warningIcon.setImageResource(warningIconRes);
        }
        a.recycle();
    }

    public void setWrarnClickLisenter(View.OnClickListener listener){
        warningIcon.setOnClickListener(listener);
    }

    public String getContent() {
        // The field chosen depends on the edit field's visibility, which the constructor set from
        // the editable attribute.
        if (inputEdit.getVisibility() == VISIBLE) {
            return inputEdit.getText().toString();
        } else {
            return contentView.getText().toString();
        }
    }

    public void setTvContentListener(OnClickListener clickListener) {
        contentView.setOnClickListener(clickListener);
    }

    /**
     * Writes both fields so that getContent returns this value in either mode.
     */
    public void setContent(String content) {
        contentView.setText(content);
        inputEdit.setText(content);
    }

    public void setInputType(int type) {
        inputEdit.setInputType(type);
    }
}
