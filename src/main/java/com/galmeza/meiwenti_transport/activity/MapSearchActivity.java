/*
 * Lets the user search places by keyword and pick one: each non-empty edit or search-key press
 * posts the keyword to a server endpoint and shows the returned entries in a RecyclerView, and
 * tapping an entry saves its name to search history and returns it to the caller as the
 * "pickPoint" extra with RESULT_OK. History is stored as a "$"-joined string in a private file,
 * read once in initData and drawn as wrapping rows of labels. changeHistoryView and addlable share
 * the row-building fields (needaddRow, l_Row, currtentWidth, lastIndex), so addlable must only run
 * inside that loop. onCreate calls initView, initData and addListener in that order because each
 * step uses views or the adapter set up by the one before.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.map.EntityScope;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.MapAddressAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.entity.MyAddress;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.KeyBoardUtils;
import com.galmeza.meiwenti_transport.util.ScreenInfo;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements Inputtips.InputtipsListener{

    private EditText edit_search;

    private RecyclerView recycler_power_plant;
    private View tv_inputS_clear;
    private LinearLayout ll_inputS_history;
    private ScreenInfo screenInfo;
    private List<String> historylist;
    private View tv_history_tip;
    /**
     * True when the next history label must start a new row; addlable sets it false after placing
     * a row's first label, and changeHistoryView sets it true again whenever a row is closed.
     */
    private boolean needaddRow = true;
    /**
     * Row currently being filled; changeHistoryView creates it and addlable appends labels to it.
     */
    private LinearLayout l_Row;
    /**
     * Pixel width one history row may use, set in initData as screen width minus 24dp.
     */
    private int rowwidth = 0;
    /**
     * Running pixel width of the labels already counted for the current row, including padding and
     * margins.
     */
    private int currtentWidth = 0;
    /**
     * Index of the last item sent back for a retry on a new row; changeHistoryView uses it to stop
     * if the same item overflows twice in a row.
     */
    private int lastIndex=-1;
    private static final String SEARCHHISTORYFILE="searchHistory.txt";
    /**
     * Separator between saved history entries; readSearchHistory splits on "\\$" because "$" is a
     * regex metacharacter. A saved name that itself contains "$" comes back as several entries.
     */
    private static final String FLAG="$";
    /**
     * Tip names containing this suffix or METRO are dropped in onGetInputtips.
     */
    private static final String BUS="(公交站)";
    private static final String METRO="(地铁站)";
    private MapAddressAdapter more_Adapter;
    private View ll_maps_no_net;
    private TextView tv_mapS_tip;
    private Inputtips inputTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        edit_search = (EditText) findViewById(R.id.edit_search);
        tv_history_tip = findViewById(R.id.tv_history_tip);
        ll_inputS_history = (LinearLayout) findViewById(R.id.ll_inputS_history);
        recycler_power_plant = (RecyclerView) findViewById(R.id.recycler_power_plant);
        tv_inputS_clear = findViewById(R.id.tv_inputS_clear);
        ll_maps_no_net = findViewById(R.id.ll_maps_no_net);
        tv_mapS_tip = (TextView) findViewById(R.id.tv_mapS_tip);
    }

    @Override
    protected void initData() {
        super.initData();
        screenInfo = new ScreenInfo(this);
        // Example: a 1080 px screen at density 3 gives 24dp = 72 px, so rowwidth = 1008 px.
        rowwidth = screenInfo.getWidth() - DensityUtil.dip2px(this, 24);
        recycler_power_plant.setLayoutManager(new LinearLayoutManager(this));
        // Results stay hidden until a search returns a non-empty list.
        recycler_power_plant.setVisibility(View.GONE);
        historylist = new ArrayList<>();
        // History must be loaded before changeHistoryView draws it; if no file exists yet, the
        // list stays empty and only the empty-history tip shows.
        readSearchHistory();
        changeHistoryView(ll_inputS_history,historylist);
        if (inputTips == null) {
            inputTips = new Inputtips(this, this);
        }
        // The adapter starts with no data and is filled by setNewData in searchKeyWord.
        more_Adapter = new MapAddressAdapter(this,null,false);
        recycler_power_plant.addItemDecoration(new RecycleViewDivider(this, 1, R.drawable.shape_line_recycle1));
        recycler_power_plant.setAdapter(more_Adapter);

    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.tv_maps_cancle).setOnClickListener(this);
        tv_inputS_clear.setOnClickListener(this);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed first, so whitespace-only input counts as empty: it clears the
                // results and hides both panels without sending a request.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    more_Adapter.clearData();
                    ll_maps_no_net.setVisibility(View.GONE);
                    recycler_power_plant.setVisibility(View.GONE);
                    return;
                }
                searchKeyWord(newText);
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's search action or a hardware Enter key; event is null
                // for plain IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || ((event !=null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) )) {
                    // Unlike the text watcher, this keyword is not trimmed before it is sent.
                    String keyName = edit_search.getText().toString();
                    if(TextUtils.isEmpty(keyName)){
                        Toast.makeText(MapSearchActivity.this,"请输入关键词",Toast
                                .LENGTH_SHORT).
                                show();
                        return true;
                    }
                    KeyBoardUtils.closeKeybord(edit_search, MapSearchActivity.this);
                    searchKeyWord(keyName);
                    return true;
                }
                return false;
            }
        });

        more_Adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityScope.DataBean.ObjBean.DataMapBean>() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, EntityScope.DataBean.ObjBean
                    .DataMapBean pickAddress, int layoutPosition, int viewType) {
                // History is updated and written to file before finish() so the chosen name
                // survives the activity closing.
                changeHistoryData(pickAddress.name);
                Intent intent = new Intent();
                intent.putExtra("pickPoint",pickAddress);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both cancel and clear-history are registered on this activity in addListener; other ids
        // fall through with no action.
        switch (v.getId()) {
            case R.id.tv_maps_cancle:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_inputS_clear:
                clearHistory();
                break;
        }
    }

    /**
     * 请求数据
     *
     * @param name
     */
    private void searchKeyWord(String name) {
        final String key = name;
        OkGo.<EntityScope>post(URL.urlSearchMap)  //
                .params("typeName", key)//入参typeName
                .execute(new JsonCallback<EntityScope>(EntityScope.class) {
                    @Override
                    public void onSuccess(Response<EntityScope> response) {
                        super.onSuccess(response);
                        try {
                            // A null body returns silently and leaves the previous results and
                            // panels as they were.
                            if(response.body() == null) return;
                            String msginfo = response.body().data.msg;
                            // A state of "0" counts as success; only then is the list read, and a
                            // non-empty list replaces the adapter's data and hides the error
                            // panel.
                            if ("0".equals(response.body().data.state)) {
                                List<EntityScope.DataBean.ObjBean.DataMapBean> entityScope = response.body()
                                        .data.list;
                                if (null != entityScope && entityScope.size() > 0) {
                                    more_Adapter.setNewData(entityScope);
                                    ll_maps_no_net.setVisibility(View.GONE);
                                    recycler_power_plant.setVisibility(View.VISIBLE);
                                } else {
                                    ll_maps_no_net.setVisibility(View.VISIBLE);
                                    recycler_power_plant.setVisibility(View.GONE);
                                    showTip("没有查找到匹配的数据");
                                }

                            } else {
                                // On any other state the message panel is shown, but the
                                // RecyclerView keeps whatever it showed before.
                                showTip("没有查找到匹配的数据");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityScope> response) {
                        super.onError(response);
                        // Network or parse failures reuse the same panel as the empty-result case,
                        // with a different message.
                        showTip("网络请求异常，请检查网络");
                    }
                });

    }

    /**
     * 显示提示信息
     *
     * @param msg
     */
    private void showTip(String msg) {
        // Shows the panel and sets its text; a null message shows empty text.
        ll_maps_no_net.setVisibility(View.VISIBLE);
        tv_mapS_tip.setText(null==msg?"":msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes with the same fade animation as the cancel button and returns false
            // instead of calling the superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**=========================================清除历史记录===================================================
     * 删除历史记录并刷新历史view
     */
    private void clearHistory(){
        historylist.clear();
        // Writing an empty string truncates the file, so the next readSearchHistory yields an
        // empty list.
        writeSearchHistory("");
        changeHistoryView(ll_inputS_history,historylist);
    }

    /**
     * 更新history的缓存，并更新历史view
     * @param newInput
     */
    private void changeHistoryData(String newInput){
        if(historylist==null){
            return;
        }
        String historytmp;
        // Removing an existing copy first moves a repeated search to the front instead of
        // duplicating it.
        if (historylist.contains(newInput)) {
            historylist.remove(newInput);
        }
        historylist.add(0, newInput);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < historylist.size(); i++) {
            // Only the first 30 entries are written; later ones are blanked in memory, and
            // changeHistoryView skips blank entries. Example: with 31 entries, index 30 becomes ""
            // and is not saved.
            if (i < 30) {
                sb.append(historylist.get(i));
                sb.append(FLAG);
            } else {
                historylist.set(i, ""); // 最多保存30条搜索记录
            }
        }
        historytmp = sb.toString().toString();
        // Drops the trailing separator, e.g. ["b","a"] gives "b$a$", which becomes "b$a".
        if (historytmp.endsWith(FLAG)) {
            historytmp = historytmp.substring(0, historytmp.lastIndexOf(FLAG));
        }
        writeSearchHistory(historytmp);
        changeHistoryView(ll_inputS_history,historylist);
    }

    /**
     * 读取历史记录，并清除list。也可以添加数据
     */
    private void readSearchHistory() {
        try {
            FileInputStream fin = openFileInput(SEARCHHISTORYFILE);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = 0;

            // Reads in 1024-byte chunks until end of stream, so files of any length are read
            // whole.
            while ((len = fin.read(b)) != -1) {
                bout.write(b, 0, len);
            }
            bout.flush();
            bout.close();
            fin.close();
            String historyStr=bout.toString();
            // Empty segments from the split, such as those from an empty file, are skipped below.
            String[] strarray = historyStr.split("\\$");
            historylist.clear();
            for(int i=0;i<strarray.length;i++){
                if(!TextUtils.isEmpty(strarray[i])) //添加历史记录
                    historylist.add(strarray[i]);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void writeSearchHistory(String historyStr) {
        try {
            // MODE_PRIVATE replaces the file's contents on every write, so each call stores the
            // full history string.
            FileOutputStream fos = openFileOutput(SEARCHHISTORYFILE, MODE_PRIVATE);
            fos.write(historyStr.getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void changeHistoryView(LinearLayout ll_history_layout,List<String> historylist) {
        // Old rows are removed first, so each call rebuilds the history view from the list.
        ll_history_layout.removeAllViewsInLayout();
        if (null == historylist || 0 == historylist.size()) {
            tv_history_tip.setVisibility(View.VISIBLE);
            ll_history_layout.setVisibility(View.GONE);
            tv_inputS_clear.setVisibility(View.GONE);
            return;
        }

        tv_history_tip.setVisibility(View.GONE);
        ll_history_layout.setVisibility(View.VISIBLE);
        tv_inputS_clear.setVisibility(View.VISIBLE);

        // Resets the shared row state so that a previous render cannot affect this one.
        needaddRow = true;
        currtentWidth = 0;
        l_Row = null;
        lastIndex=-1;
        for (int i = 0; i < historylist.size(); i++) {
            // Blank entries, including those blanked past the 30-entry limit, produce no label.
            if (historylist.get(i) == null || TextUtils.isEmpty(historylist.get(i).toString().trim())) {
                continue;
            }
            if (needaddRow) {
                l_Row = new LinearLayout(MapSearchActivity.this);
                LinearLayout.LayoutParams l_LayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                l_LayoutParams.bottomMargin = DensityUtil.dip2px(MapSearchActivity.this, 10);
                l_Row.setGravity(Gravity.CENTER_VERTICAL);
                l_Row.setLayoutParams(l_LayoutParams);
                l_Row.setOrientation(LinearLayout.HORIZONTAL);
            }

            float textwidth = getTextWidth(MapSearchActivity.this, historylist.get(i), 13);
            if (needaddRow) {
                // A label's width is its text plus 24dp of horizontal padding (12dp per side, as
                // in addlable); labels after the first in a row add 8dp more for the left margin.
                // Example at density 3 with rowwidth 1008: three 200 px texts give 272 + 296 + 296
                // = 864, and a fourth reaches 1160, which overflows.
                currtentWidth += (int) (textwidth + DensityUtil.dip2px(MapSearchActivity.this, 24));
            } else {
                currtentWidth += (int) (textwidth + DensityUtil.dip2px(MapSearchActivity.this, 24 + 8));
            }

            if (currtentWidth > rowwidth) {
                boolean placedAlone = needaddRow;
                // An item that overflows as the first label of a row is still placed alone and
                // ellipsized, so its row is closed and the loop moves on.
                if (needaddRow) {
                    addlable(historylist,i);
                }
                ll_history_layout.addView(l_Row);
                currtentWidth = 0;
                needaddRow = true;
                if (placedAlone) {
                    continue;
                }
                // retry the same item on a new row, where it is placed alone if still too wide
                i--;
                // If the retried item is the same one as the previous retry, rendering stops here
                // rather than looping.
                if(lastIndex==i){
                    lastIndex=-1;
                    return;
                }
                lastIndex=i;
                continue;
            } else {
                // The item fits, so it joins the current row without closing it.
                addlable(historylist,i);
            }

            // Closes the last row, which never overflowed and so was not added above.
            if (i == historylist.size()-1) {
                ll_history_layout.addView(l_Row);
                currtentWidth = 0;
                needaddRow = true;
            }

        }

    }

    private void addlable(List<String> historylist, final int position) {

        TextView tv = new TextView(this);
        tv.setTextSize(13);
        tv.setSingleLine();
        tv.setTextColor(Color.parseColor("#747474"));
        tv.setBackgroundResource(R.drawable.shape_message_search);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int pad_hori = DensityUtil.dip2px(this, 12);
        int pad_vert = DensityUtil.dip2px(this, 5);
        tv.setPadding(pad_hori, pad_vert, pad_hori, pad_vert);
        LinearLayout.LayoutParams lp;
        // The first label of a row gets no left margin and marks the row as started; later labels
        // get an 8dp left margin.
        if (needaddRow) {
            needaddRow = false;
        } else {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtil.dip2px(this, 8);
            tv.setLayoutParams(lp);
        }
        tv.setTag(position);
        tv.setText(historylist.get(position));
        // Tapping a label closes the keyboard and puts its text in the search box, which also
        // triggers the text watcher and so searchKeyWord. It then sends an AMap input-tips query
        // with no city and city limit on, whose result arrives in onGetInputtips.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView view=(TextView) v;
                if(edit_search!=null){
                    KeyBoardUtils.closeKeybord(edit_search,MapSearchActivity.this);
                }
                CharSequence text=view.getText();
                edit_search.setText(text);
                edit_search.setSelection(text.length());
                InputtipsQuery inputquery = new InputtipsQuery(text.toString(), null);
                inputquery.setCityLimit(true);
                inputTips.setQuery(inputquery);
                inputTips.requestInputtipsAsyn();
            }
        });
        // l_Row must already point to the row made in changeHistoryView, or this label has nowhere
        // to go.
        l_Row.addView(tv);

    }

    public float getTextWidth(Context context, String textStr, int textSize) {

        TextPaint textPaint = new TextPaint();

        // Converts sp to pixels with scaledDensity to match TextView.setTextSize(13), which is in
        // sp. Example: 13 sp at scaledDensity 3 gives a 39 px paint size.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        textPaint.setTextSize(scaledDensity * textSize);

        float textWidth = textPaint.measureText(textStr);

        return textWidth;

    }

    /*搜索建议*/

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {

        // For a successful result, tips with no coordinate and tips whose names contain the bus or
        // metro suffix are skipped, and the rest become MyAddress objects holding the name,
        // district plus address, and latitude and longitude.
        if (rCode == 1000) {// 搜索成功
            ll_maps_no_net.setVisibility(View.GONE);
            List<MyAddress> addressList = new ArrayList<MyAddress>();
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                LatLonPoint point = tip.getPoint();
                if (point == null) {
                    continue;
                }
                if (tip.getName().contains(METRO) || tip.getName().contains(BUS)) {
                    continue;
                }
                MyAddress address = new MyAddress(tip.getName(), tip.getDistrict() +
                        tip.getAddress(), point
                        .getLatitude(), point.getLongitude());
                addressList.add(address);
            }

        }else if(rCode == 1802 ||
                rCode == 1804 ||
                rCode == 1806){
            // These three codes clear the shown results and show the error panel without changing
            // its text.
            more_Adapter.clearData();
            ll_maps_no_net.setVisibility(View.VISIBLE);
        }
    }
}
