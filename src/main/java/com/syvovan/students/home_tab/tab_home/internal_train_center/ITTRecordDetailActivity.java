/*
 * Shows one training's per-trainee data as a grid table, fetched page by page as a JSON string.
 * onCreate reads the training id and identity, sets up refresh and load more, then observes the
 * view model's string LiveData and requests page 1. showDetail parses each response. On page 1 it
 * rebuilds the adapter and grid with one column per header and puts the header cells first. On
 * every page it appends the rows' cells in reading order.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityIttrecordDetailBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter.ITTRecordDetailAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel.ITTRecordDetailViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.views.YDSTopBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训数据：一次培训里每位学员的完成情况，按表格显示（第一行是列名）
 */
public class ITTRecordDetailActivity extends BaseActivity {

    private ActivityIttrecordDetailBinding binding;
    private ITTRecordDetailViewModel viewModel;
    private MutableLiveData<String> recordDetailLiveData;
    private ITTRecordDetailAdapter mAdapter;
    /**
     * A missing TRAIN_ID extra reads as 0.
     */
    private int trainId;
    private String identity;
    /**
     * Shared by both refresh listeners and showDetail; showDetail treats page 1 as the start of a
     * new table.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ittrecord_detail);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras the method stops before the view model is created, so nothing is
            // loaded.
            return;
        }
        trainId = bundle.getInt("TRAIN_ID");
        identity = bundle.getString("IDENTITY", "");
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });
        binding.mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                viewModel.requestITTRecordDetail(recordDetailLiveData, currentPage, trainId, identity);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes showDetail build a new adapter and drop
                // the old rows.
                currentPage = 1;
                viewModel.requestITTRecordDetail(recordDetailLiveData, currentPage, trainId, identity);
            }
        });
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITTRecordDetailViewModel.class);
        recordDetailLiveData = viewModel.queryITTRecordDetail();
        recordDetailLiveData.observe(this, this::showDetail);
        // The first load is requested only after the observer is attached, so showDetail receives
        // the response.
        viewModel.requestITTRecordDetail(recordDetailLiveData, currentPage, trainId, identity);
    }

    /**
     * data: title, date, columns（列名）, list（每行一个数组，格子写成 "文字" 或 "文字!-!#颜色"）
     */
    private void showDetail(String json) {
        // Both are finished on every response because the same callback serves refresh and load
        // more.
        binding.mSmartRefreshLayout.finishRefresh();
        binding.mSmartRefreshLayout.finishLoadMore();
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            binding.mTextViewTitle.setText(data.getString("title"));
            binding.mTextViewDate.setText(data.getString("date"));
            JSONArray columns = data.getJSONArray("columns");
            JSONArray rows = data.getJSONArray("list");
            List<String> cells = new ArrayList<>();
            // Only the first page adds the header row. Later pages reuse the mAdapter built for
            // page 1.
            if (currentPage == 1) {
                for (int i = 0; i < columns.length(); i++) {
                    cells.add(columns.getString(i));
                }
                mAdapter = new ITTRecordDetailAdapter(this, columns.length());
                // The span equals the column count, so each table row fills one grid line. For
                // example, 3 columns and 2 rows give 3 headers plus 6 cells, 9 cells in 3 lines.
                // Math.max keeps the span at least 1 when columns is empty.
                binding.mRecyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(1, columns.length())));
                binding.mRecyclerView.setAdapter(mAdapter);
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                // Cells are flattened row by row with no padding, so the grid only lines up if
                // each row has one cell per column.
                for (int k = 0; k < row.length(); k++) {
                    cells.add(row.getString(k));
                }
            }
            // 15 or more rows means another page may exist; fewer rows turn load more off.
            binding.mSmartRefreshLayout.setEnableLoadMore(rows.length() >= 15);
            mAdapter.addList(cells);
        } catch (JSONException e) {
            // A missing key or malformed JSON skips this response's update and leaves the table as
            // it was.
            e.printStackTrace();
        }
    }
}
