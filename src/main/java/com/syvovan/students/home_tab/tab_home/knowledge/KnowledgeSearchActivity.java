/*
 * Shows the server's search history as tags, searches titles by keyword, and lists matching
 * folders and files. A search can start from the keyboard's search action or from tapping a
 * history tag. After a successful search the history is hidden, the results replace the list, and
 * the history is fetched again. Tapping a result either returns a folder to the caller or starts a
 * preview.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.views.EmptyView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 知识平台搜索：搜索记录、按标题搜索文件和文件夹（标题中的关键字标红）；
 * 点文件夹返回知识平台并切换到该文件夹（resultCode 1000），点文件预览
 */
@ContentView(R.layout.activity_knowledge_search)
public class KnowledgeSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_knowledgeSearch)
    EditText et_knowledgeSearch;
    @ViewInject(R.id.tag_knowledgeSearch_history)
    TagFlowLayout tag_knowledgeSearch_history;
    @ViewInject(R.id.list_knowledgeSearch_result)
    RecyclerView list_knowledgeSearch_result;
    @ViewInject(R.id.emptyView_knowledgeSearch)
    EmptyView emptyView_knowledgeSearch;

    /**
     * Backs historyAdapter directly. The adapter reads this same list, so it is cleared and
     * refilled in place and then notified, never replaced.
     */
    private final List<String> historyList = new ArrayList<>();
    private TagAdapter<String> historyAdapter;
    private KnowledgeFileListAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tag view is inflated against the flow layout without attaching, and the adapter
        // returns it for the layout to add.
        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(KnowledgeSearchActivity.this)
                        .inflate(R.layout.item_search_histroy, tag_knowledgeSearch_history, false);
                tv.setText(s);
                return tv;
            }
        };
        tag_knowledgeSearch_history.setAdapter(historyAdapter);
        // Copies the tapped record into the box and runs the same search path as the keyboard;
        // returning true consumes the tap.
        tag_knowledgeSearch_history.setOnTagClickListener((view, position, parent) -> {
            et_knowledgeSearch.setText(historyList.get(position));
            search();
            return true;
        });
        list_knowledgeSearch_result.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new KnowledgeFileListAdapter(new ArrayList<>());
        // Folder rows (type 1) return the folder id as a string and the folder name with result
        // code 1000, then close. File type 8 only shows a toast. Any other file is previewed, with
        // updated_at passed as a string.
        resultAdapter.setOnItemClickListener((adapter, view, position) -> {
            FileListBean.FileListItemBean item = resultAdapter.getData().get(position);
            if (item.getItemType() == 1) {
                Intent intent = new Intent();
                intent.putExtra("folderId", String.valueOf(item.id));
                intent.putExtra("folderName", item.title);
                setResult(1000, intent);
                finish();
            } else if (item.file_type == 8) {
                YDSToastHelper.getInstance().showLongToast("该文件不支持预览");
            } else {
                KnowledgeDownloadUtil.getInstance().previewKnowledgeFile(this, item.id, item.file_type, item.title, String.valueOf(item.updated_at));
            }
        });
        list_knowledgeSearch_result.setAdapter(resultAdapter);
        // Only the IME search action triggers a search; other actions return false so the editor
        // handles them.
        et_knowledgeSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // History is loaded once on open and again after each successful search.
        loadHistory();
    }

    @Event(R.id.tv_knowledgeSearch_cancel)
    private void clickButton(View view) {
        finish();
    }

    private void loadHistory() {
        // Errors are ignored and a null body or null data returns early, so in both cases the tags
        // already shown stay as they were.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getSearchHistory().enqueue(new Callback<SearchHistoryBean>() {
            @Override
            public void onResponse(Call<SearchHistoryBean> call, Response<SearchHistoryBean> response) {
                if (response.body() == null || response.body().data == null) return;
                historyList.clear();
                for (SearchHistoryBean.SearchHistoryItemBean item : response.body().data) {
                    historyList.add(item.search);
                }
                historyAdapter.notifyDataChanged();
            }

            @Override
            public void onFailure(Call<SearchHistoryBean> call, Throwable t) {
            }
        });
    }

    /**
     * Trims the keyword first, so input made only of spaces counts as empty: it shows a toast and
     * sends no request.
     */
    private void search() {
        String keyword = et_knowledgeSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            YDSToastHelper.getInstance().showLongToast("请输入搜索内容");
            return;
        }
        YDSSoftKeyBoardHelper.hideKeyboard(et_knowledgeSearch);
        // Requests page 1 with 50 per page only, so at most 50 matches are listed and nothing
        // loads further pages.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).searchFileList(keyword, 1, 50).enqueue(new Callback<FileListBean>() {
            @Override
            public void onResponse(Call<FileListBean> call, Response<FileListBean> response) {
                if (response.body() == null || response.body().data == null) return;
                // The first successful result swaps history for results, and nothing here switches
                // back.
                tag_knowledgeSearch_history.setVisibility(View.GONE);
                list_knowledgeSearch_result.setVisibility(View.VISIBLE);
                // Set before setNewData so the rows rebound by it already see this keyword.
                resultAdapter.searchContent = keyword;
                resultAdapter.setNewData(response.body().data);
                // An empty list shows the empty view. A null body returned earlier and leaves the
                // views unchanged.
                if (response.body().data.isEmpty()) {
                    emptyView_knowledgeSearch.showEmpty();
                } else {
                    emptyView_knowledgeSearch.hide();
                }
                // Refetches the tags so the keyword just searched can appear among them.
                loadHistory();
            }

            @Override
            public void onFailure(Call<FileListBean> call, Throwable t) {
                // A failure shows the error view but leaves the tags or list that were visible.
                emptyView_knowledgeSearch.showError();
            }
        });
    }
}
