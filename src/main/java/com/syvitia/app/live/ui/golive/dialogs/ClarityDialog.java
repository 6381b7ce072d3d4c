/*
 * Lets the broadcaster choose a resolution, bitrate and frame rate for going live and writes the
 * choice into a ClarityResponse. Clarity options come from live settings, or from three built-in
 * 360P, 480P and 720P presets when settings are empty. Choosing a resolution rebuilds the bitrate
 * and fps rows from that clarity's lists, and the bitrate row is the normal list followed by the
 * high list. The selected indexes are static fields shared by every instance, and confirming
 * copies the chosen values into the passed response before handing it to the listener.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.live.ui.widget.FlowLayout;
import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class ClarityDialog implements View.OnClickListener {

    private static final long[] SD_BITRATES = {500, 700, 900};
    private static final long[] HD_BITRATES = {1000, 1200, 1500};
    private static final long[] FHD_BITRATES = {1500, 1700, 2000};

    private static final long[] SD_HIGH_BITRATES = {1000, 1200, 1400};
    private static final long[] HD_HIGH_BITRATES = {2000, 2000, 3000};
    private static final long[] FHD_HIGH_BITRATES = {2500, 3000, 3500};

    private static final long[] SD_BANDWIDTHS = {500, 700, 900};
    private static final long[] HD_BANDWIDTHS = {1000, 1200, 1500};
    private static final long[] FHD_BANDWIDTHS = {1500, 1700, 2000};

    private static final long[] SD_HIGH_BANDWIDTHS = {1000, 1200, 1400};
    private static final long[] HD_HIGH_BANDWIDTHS = {2000, 2000, 3000};
    private static final long[] FHD_HIGH_BANDWIDTHS = {2500, 3000, 3500};

    private static final long[] SD_FPS = {20, 25, 30};
    private static final long[] HD_FPS = {20, 25, 30};
    private static final long[] FHD_FPS = {20, 25, 30};

    private static final String[] RESOLUTION_NAMES = {"360P", "480P", "720P"};
    private static final int[] RESOLUTION_WIDTHS = {640, 864, 1280};
    private static final int[] RESOLUTION_HEIGHTS = {360, 480, 720};

    /**
     * Static, so a new dialog starts from the last selection when the response width matches no
     * clarity.
     */
    private static int selectedClarityIndex = 1;
    /**
     * Index into the merged normal-plus-high bitrate array, not into piBitrateList alone.
     */
    static int bitrateIndex = 1;
    /**
     * Index into the current clarity's piFpsList.
     */
    static int fpsIndex = 2;

    private ClarityResponse response;
    private ClarityListener listener;
    private View contentView;
    private LayoutInflater mLayoutInflater;
    private TextView[] resolutionViews;
    TextView[] bitrateViews;
    TextView[] fpsViews;
    private List<ClarityInfo> clarities;
    private Context mContext;
    public Dialog dialog;

    public ClarityDialog(Context context, ClarityResponse response, ClarityListener listener) {
        // With a null response the constructor returns early and dialog stays null.
        if (response == null) {
            return;
        }
        this.mContext = context;
        this.response = response;
        this.listener = listener;

        List<ClarityInfo> res = LiveModule.getInstance().getLiveSettings().getClarityInfoList();
        if (res != null && !res.isEmpty()) {
            clarities = res;
        } else {
            // Fallback presets; each default bitrate comes from its own tier's list, e.g. HD uses
            // HD_BITRATES[1], which is 1200.
            clarities = new ArrayList<>();
            ClarityInfo clarityInfo = new ClarityInfo();
            clarityInfo.pcTypeName = "sd";
            clarityInfo.pcResolution = RESOLUTION_NAMES[0];
            clarityInfo.iWidth = RESOLUTION_WIDTHS[0];
            clarityInfo.iHeight = RESOLUTION_HEIGHTS[0];
            clarityInfo.iBitrate = SD_BITRATES[0];
            clarityInfo.piBitrateList = SD_BITRATES;
            clarityInfo.piHighBitrateList = SD_HIGH_BITRATES;
            clarityInfo.piBandWidthList = SD_BANDWIDTHS;
            clarityInfo.piHighBandWidthList = SD_HIGH_BANDWIDTHS;
            clarityInfo.piFpsList = SD_FPS;
            clarities.add(clarityInfo);
            clarityInfo = new ClarityInfo();
            clarityInfo.pcTypeName = "hd";
            clarityInfo.pcResolution = RESOLUTION_NAMES[1];
            clarityInfo.iWidth = RESOLUTION_WIDTHS[1];
            clarityInfo.iHeight = RESOLUTION_HEIGHTS[1];
            clarityInfo.iBitrate = HD_BITRATES[1];
            clarityInfo.piBitrateList = HD_BITRATES;
            clarityInfo.piHighBitrateList = HD_HIGH_BITRATES;
            clarityInfo.piBandWidthList = HD_BANDWIDTHS;
            clarityInfo.piHighBandWidthList = HD_HIGH_BANDWIDTHS;
            clarityInfo.piFpsList = HD_FPS;
            clarities.add(clarityInfo);
            clarityInfo = new ClarityInfo();
            clarityInfo.pcTypeName = "fhd";
            clarityInfo.pcResolution = RESOLUTION_NAMES[2];
            clarityInfo.iWidth = RESOLUTION_WIDTHS[2];
            clarityInfo.iHeight = RESOLUTION_HEIGHTS[2];
            clarityInfo.iBitrate = FHD_BITRATES[2];
            clarityInfo.piBitrateList = FHD_BITRATES;
            clarityInfo.piHighBitrateList = FHD_HIGH_BITRATES;
            clarityInfo.piBandWidthList = FHD_BANDWIDTHS;
            clarityInfo.piHighBandWidthList = FHD_HIGH_BANDWIDTHS;
            clarityInfo.piFpsList = FHD_FPS;
            clarities.add(clarityInfo);
        }

        mLayoutInflater = LayoutInflater.from(context);
        contentView = mLayoutInflater.inflate(R.layout.dialog_custom_golive, null);

        TextView okButton = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
        okButton.setOnClickListener(this);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
        cancelButton.setOnClickListener(this);

        FlowLayout resolutionLayout = (FlowLayout) contentView.findViewById(R.id.layout_resolution);
        // Clicking the already selected resolution does nothing; any other one reselects with a
        // null response, so bitrate and fps reset to that clarity's defaults.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (selectedClarityIndex == index) {
                    return;
                }
                selectClarity(index, null);
            }
        };
        int length = clarities.size();
        resolutionViews = new TextView[length];
        for (int i = 0; i < length; i++) {
            ClarityInfo clarityInfo = clarities.get(i);
            TextView textView = (TextView) mLayoutInflater.inflate(R.layout.view_custom_golive_dialog_item, resolutionLayout, false);
            resolutionViews[i] = textView;
            resolutionLayout.addView(textView);
            textView.setText(clarityInfo.pcResolution);
            // The tag is the position in clarities, which lets the shared listener map a view back
            // to its clarity.
            textView.setTag(i);
            textView.setOnClickListener(onClickListener);
        }
        // Preselects the clarity whose width equals the current stream width, e.g. 864 picks index
        // 1 (480P) in the presets; with no match the previous static index is kept.
        for (int i = 0; i < clarities.size(); i++) {
            ClarityInfo clarityInfo = clarities.get(i);
            if (response.resolution.width == clarityInfo.iWidth) {
                selectedClarityIndex = i;
                break;
            }

        }
        // Passing the response makes the bitrate and fps indexes start from the current stream
        // settings instead of the clarity defaults.
        selectClarity(selectedClarityIndex, response);

        dialog = DialogUtil.createViewDialog(context,  contentView, true);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_btn_ok:
                // Confirm writes straight into the response given to the constructor, so the
                // caller's object is changed in place.
                ClarityInfo clarityInfo = clarities.get(selectedClarityIndex);
                response.name = clarityInfo.pcTypeName;
                response.resolution.width = (int) clarityInfo.iWidth;
                response.resolution.height = (int) clarityInfo.iHeight;
                response.resolutionName = clarityInfo.pcResolution;
                response.desc = clarityInfo.pcTypeDesc;
                // Bitrate and bandwidth use the same index into their own merged arrays; e.g. SD
                // with index 3 gives 1000 from {500,700,900,1000,1200,1400}, and an index past the
                // end gives 0.
                response.bitrate = (int) pickBitrate(bitrateIndex, clarityInfo.piBitrateList, clarityInfo.piHighBitrateList);
                response.bandwidth = (int) pickBitrate(bitrateIndex, clarityInfo.piBandWidthList, clarityInfo.piHighBandWidthList);
                // Frame rate stays unchanged when the clarity has no fps list or the index is out
                // of its range.
                if(clarityInfo.piFpsList != null && fpsIndex < clarityInfo.piFpsList.length) {
                    response.fps = (int) clarityInfo.piFpsList[fpsIndex];
                }
                // The listener gets the dialog together with the updated response.
                listener.onConfirm(dialog, response);
            default:
                break;
        }
    }

    private void selectClarity(int index, ClarityResponse response) {
        // Clamps an out-of-range index to 0, e.g. a stored index 2 when settings list only two
        // clarities.
        selectedClarityIndex = index < clarities.size() ? index : 0;
        ClarityInfo clarityInfo = clarities.get(selectedClarityIndex);
        if (response != null) {
            bitrateIndex = findBitrateIndex(response.bitrate, clarityInfo);
            fpsIndex = findIndex(response.fps, clarityInfo.piFpsList);
        } else {
            // Without a response the defaults apply: iDefHighBitrate when non-zero, otherwise
            // iBitrate, matched against the merged array.
            long bitrate = clarityInfo.iDefHighBitrate != 0 ? clarityInfo.iDefHighBitrate : clarityInfo.iBitrate;
            bitrateIndex = findBitrateIndex(bitrate, clarityInfo);
            fpsIndex = findIndex(clarityInfo.iFps, clarityInfo.piFpsList);
        }
        buildBitrateViews(clarityInfo);
        buildFpsViews(clarityInfo.piFpsList);
        highlightSelected(selectedClarityIndex, resolutionViews);
    }

    private void buildBitrateViews(ClarityInfo clarityInfo) {
        FlowLayout layout = (FlowLayout) contentView.findViewById(R.id.layout_bitrate);
        // Old views are removed because this runs again on every clarity change.
        layout.removeAllViews();
        long[] bitrates = mergeBitrates(clarityInfo.piBitrateList, clarityInfo.piHighBitrateList);
        if (bitrates == null) return;
        GoLiveFirstClickListener onClickListener = new GoLiveFirstClickListener(this);
        bitrateViews = new TextView[bitrates.length];
        for (int i = 0; i < bitrates.length; i++) {
            bitrateViews[i] = (TextView) mLayoutInflater.inflate(R.layout.view_custom_golive_dialog_item, layout, false);
            bitrateViews[i].setTag(i);
            bitrateViews[i].setOnClickListener(onClickListener);
            layout.addView(bitrateViews[i]);
            // Zero entries are hidden but keep their slot, so a view's index still matches its
            // index in the merged array.
            if (bitrates[i] == 0) {
                bitrateViews[i].setVisibility(View.GONE);
            } else {
                bitrateViews[i].setVisibility(View.VISIBLE);
                bitrateViews[i].setText(bitrates[i] + "kbps");
            }

        }
        highlightSelected(bitrateIndex, bitrateViews);
    }

    /**
     * An index outside the array highlights nothing and clears every view's background.
     */
    private void highlightSelected(int index, View[] views) {
        Resources resources = mContext.getResources();
        for (int i = 0; i < views.length; i++) {
            View textView = views[i];
            if (i == index) {
                textView.setBackgroundResource(R.drawable.bg_round_corners_black);
            } else {
                textView.setBackgroundColor(resources.getColor(R.color.transparent));
            }
        }
    }

    private void buildFpsViews(long[] fpsList) {
        FlowLayout layout = (FlowLayout) contentView.findViewById(R.id.layout_fps);
        layout.removeAllViews();
        // With no fps list the row is left empty.
        if (fpsList == null || fpsList.length <= 0) {
            return;
        }
        GoLiveSecondClickListener onClickListener = new GoLiveSecondClickListener(this);
        fpsViews = new TextView[fpsList.length];
        for (int i = 0; i < fpsViews.length; i++) {
            fpsViews[i] = (TextView) mLayoutInflater.inflate(R.layout.view_custom_golive_dialog_item, layout, false);
            fpsViews[i].setTag(i);
            fpsViews[i].setOnClickListener(onClickListener);
            layout.addView(fpsViews[i]);
            if (fpsList[i] == 0) {
                fpsViews[i].setVisibility(View.GONE);
            } else {
                fpsViews[i].setVisibility(View.VISIBLE);
                fpsViews[i].setText(fpsList[i] + "fps");
            }
        }
        highlightSelected(fpsIndex, fpsViews);
    }

    /**
     * Returns 0 when nothing matches or the array is empty, e.g. 24 against {20,25,30} selects 20.
     */
    private static int findIndex(long target, long[] array) {
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                if (target == array[i]) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The first match wins; HD's merged array holds 2000 at both 3 and 4, so 2000 maps to 3.
     */
    private static int findBitrateIndex(long bitrate, ClarityInfo clarityInfo) {
        long[] bitrates = mergeBitrates(clarityInfo.piBitrateList, clarityInfo.piHighBitrateList);
        if (bitrates != null) {
            for (int i = 0; i < bitrates.length; i++) {
                if (bitrate == bitrates[i]) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Concatenates normal then high lists, treating null as empty; returns null only when both are
     * empty, e.g. {500,700,900} and {1000,1200,1400} give six entries.
     */
    private static long[] mergeBitrates(long[] bitrates, long[] highBitrates) {
        int length1 = bitrates != null ? bitrates.length : 0;
        int length2 = highBitrates != null ? highBitrates.length : 0;
        if (length1 > 0 || length2 > 0) {
            long[] result = new long[length1 + length2];
            if (length1 > 0) {
                System.arraycopy(bitrates, 0, result, 0, length1);
            }
            if (length2 > 0) {
                System.arraycopy(highBitrates, 0, result, length1, length2);
            }
            return result;
        } else {
            return null;
        }

    }

    private static long pickBitrate(int index, long[] bitrates, long[] highBitrates) {
        long[] result = mergeBitrates(bitrates, highBitrates);
        if (result != null && index < result.length) {
            return result[index];
        } else {
            return 0;
        }
    }

    // 码率选项点击
    static void onBitrateSelected(ClarityDialog clarityDialog, View view) {
        // Views without an Integer tag are ignored; the tag is the slot index set in
        // buildBitrateViews.
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            bitrateIndex = (Integer) tag;
            clarityDialog.highlightSelected(bitrateIndex, clarityDialog.bitrateViews);
        }
    }

    // 帧率选项点击
    static void onFpsSelected(ClarityDialog clarityDialog, View view) {
        // Same as the bitrate handler, but for the fps row's slot index.
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            fpsIndex = (Integer) tag;
            clarityDialog.highlightSelected(fpsIndex, clarityDialog.fpsViews);
        }
    }

    public interface ClarityListener {

        void onConfirm(Dialog dialog, ClarityResponse clarity);

    }
}
