/*
 * Lets a user write an image answer to a community question: a text description plus up to nine
 * images, shown in a three-column grid where they can be reordered by dragging and removed with a
 * delete button. The hosting CommunityAnswerPublishActivity holds the real image list. resetImages
 * copies that list into mImageList and appends an add-image placeholder, and swaps and deletions
 * are passed back to the activity. uploadImage sends the images one by one, uploading local files
 * and keeping web URLs, and collects the resulting URLs in mImageListTemp; after the last image,
 * publishImageAnswer posts the answer as either an edit or a new answer. Every callback casts
 * getActivity() to that activity, so the fragment only works when hosted by it.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.adapter.ItemDragHelperCallback;
import com.syvovan.students.adapter.OnItemPositionListener;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.UploadImageOutputBean;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_community_answer_questions_image)
public class CommunityAnswerPublishImageFragment extends BaseFragment{

    @ViewInject(R.id.tvCommunityAnswerImageTitle)
    TextView tvCommunityAnswerImageTitle;
    @ViewInject(R.id.recyclerViewCommunityAnswerImage)
    RecyclerView recyclerViewCommunityAnswerImage;
    @ViewInject(R.id.etCommunityAnswerImageDescribe)
    EditText etCommunityAnswerImageDescribe;

    /**
     * Created once in initRecyclerView, which runs in onViewCreated; resetImages calls
     * notifyDataSetChanged on it, so it must exist before the first delayed reset runs.
     */
    private MySwapAdapter mCommonsAdapter;
    /**
     * Holds the grid's contents: the activity's image paths or URLs, plus the "icon_add"
     * placeholder when there is room. During an upload it also serves as the queue, and its head
     * is removed as each image finishes.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Collects the remote URLs in upload order. publishImageAnswer turns it into the JSON array
     * and takes its first entry as the cover.
     */
    private ArrayList<String> mImageListTemp = new ArrayList<>();

    /**
     * Caps the grid. The placeholder is appended only while fewer than this many images exist, so
     * nine images leave no add button.
     */
    private int maxSelected = 9;

    /**
     * The keys do not follow parameter order: PARAM3 holds the title and PARAM4 the answer type,
     * so newInstance and onCreate must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    private int askId;
    private int answerId = 0;
    private int answerType = -1;
    private String title;
    private String content;

    public CommunityAnswerPublishImageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param askId      id of the question being answered.
     * @param answerId   id of the answer being edited, 0 for a new answer.
     * @param answerType type of the answer being edited, -1 for a new answer.
     * @param title      question title.
     * @param content    existing answer content.
     * @return A new instance of fragment CommunityAnswerPublishImageFragment.
     */
    public static CommunityAnswerPublishImageFragment newInstance(int askId, int answerId, int answerType, String title, String content) {
        CommunityAnswerPublishImageFragment fragment = new CommunityAnswerPublishImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, askId);
        args.putInt(ARG_PARAM2, answerId);
        args.putInt(ARG_PARAM4, answerType);
        args.putString(ARG_PARAM3, title);
        args.putString(ARG_PARAM5, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults, answerId 0 and answerType -1, which
        // the view treats as a new answer.
        if (getArguments() != null) {
            askId = getArguments().getInt(ARG_PARAM1);
            answerId = getArguments().getInt(ARG_PARAM2);
            answerType = getArguments().getInt(ARG_PARAM4);
            title = getArguments().getString(ARG_PARAM3);
            content = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second register call from throwing when the view is created again
        // while the fragment instance still exists; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        etCommunityAnswerImageDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The activity is told 0 when the description is empty and 1 otherwise, which
                // keeps its publish button's colour in step with the one required field.
                if (TextUtils.isEmpty(s.toString())) {
                ((CommunityAnswerPublishActivity) getActivity()).setPublishTxtColor(0);
            } else {
                ((CommunityAnswerPublishActivity) getActivity()).setPublishTxtColor(1);
            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initRecyclerView();

        // This is true only when answerId is nonzero and answerType is 0. For example, answerId 12
        // with answerType 0 pre-fills both title and description, answerId 0 with answerType -1
        // shows only the title, and answerId 12 with answerType 1 sets neither.
        if (!(answerId == 0 || answerType != 0)) {
            tvCommunityAnswerImageTitle.setText(title);
            etCommunityAnswerImageDescribe.setText(content);
        } else if (answerType == -1) {
            tvCommunityAnswerImageTitle.setText(title);
        }
    }

    /**
     * A sticky subscriber on the main thread, so it also receives the last sticky MessageEvent
     * posted before registration.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent){
        Bundle bundle = messageEvent.getBundle();
        switch (Objects.requireNonNull(messageEvent.getMessageFlag())){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset runs 500 ms later on the inherited mHandler rather than at once, and it runs
        // again on every resume, so images the activity picked while the fragment was paused
        // appear when the user returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetImages();
            }
        }, 500);
    }

    private void resetImages() {
        // The list is rebuilt from the activity each time instead of being patched, so any local
        // edits, including the placeholder removed by uploadImage, are thrown away. With three
        // images the grid gets four cells, the last one being the add button.
        mImageList.clear();
        final List<String> images = ((CommunityAnswerPublishActivity)getActivity()).queryImagesList();
        mImageList.addAll(images);
        // "icon_add" is the placeholder entry for the add-image button
        if (mImageList.size() < maxSelected && mImageList.indexOf("icon_add") == -1) {
            mImageList.add("icon_add");
        }

        for (String string : mImageList) {
            Log.i("Dev", "resetImages = " + string);
        }

        mCommonsAdapter.notifyDataSetChanged();
    }

    public class MySwapAdapter extends RecyclerView.Adapter<MySwapAdapter.MyHolder> implements OnItemPositionListener {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_community_answer_image_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }

        /**
         * Holders are recycled, so each branch sets every view state it depends on. Without
         * clearing the click listener in the image branch, a holder that once showed the
         * placeholder would still open the image picker.
         */
        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
            final String image = mImageList.get(position);
            if(image.equals("icon_add")){
                holder.ivCommunityAnswerImageDel.setVisibility(View.GONE);
                holder.ivCommunityAnswerImageItem.setImageResource(R.mipmap.icon_community_add_image);
                holder.ivCommunityAnswerImageItem.setOnClickListener(view -> ((CommunityAnswerPublishActivity)getActivity()).scanImages());
            }else {
                holder.ivCommunityAnswerImageItem.setOnClickListener(null);
                // An entry starting with "http" is loaded through the image loader with a corner
                // radius of 5; any other entry is treated as a local file path and decoded
                // straight into a bitmap.
                if(image.startsWith("http")) {
                    YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), image, holder.ivCommunityAnswerImageItem, 5f, -1, -1);
                }else {
                    Bitmap bm = BitmapFactory.decodeFile(image);
                    holder.ivCommunityAnswerImageItem.setImageBitmap(bm);
                }
                holder.ivCommunityAnswerImageDel.setVisibility(View.VISIBLE);
                // Uses the holder's current adapter position at click time. After removing, resetImages
                // reloads the whole list so the positions shown match the activity's list again.
                holder.ivCommunityAnswerImageDel.setOnClickListener(view -> {
                    final int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((CommunityAnswerPublishActivity)getActivity()).removeImage(currentPosition);
                    resetImages();
                });
            }
        }

        /**
         * Moves that start or end on the placeholder are ignored, which keeps the add button in
         * last place. Otherwise the entry is taken out and put back in at the target index, the
         * grid is told of the move, and the same swap is applied to the activity's list so the
         * next resetImages keeps the new order.
         */
        @Override
        public void onItemSwap(int fromPosition, int targetPosition) {
            if(mImageList.get(fromPosition).equals("icon_add") || mImageList.get(targetPosition).equals("icon_add")){
                return;
            }
            String data = mImageList.get(fromPosition);
            mImageList.remove(fromPosition);
            mImageList.add(targetPosition, data);
            notifyItemMoved(fromPosition, targetPosition);

            ((CommunityAnswerPublishActivity)getActivity()).swapImage(fromPosition, targetPosition);
        }

        @Override
        public void onItemMoved(int fromPosition) {
            mImageList.remove(fromPosition);
            notifyItemRemoved(fromPosition);
        }

        protected class MyHolder extends RecyclerView.ViewHolder {
            public ImageView ivCommunityAnswerImageItem;
            public ImageView ivCommunityAnswerImageDel;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                ivCommunityAnswerImageItem = itemView.findViewById(R.id.ivCommunityAnswerImageItem);
                ivCommunityAnswerImageDel = itemView.findViewById(R.id.ivCommunityAnswerImageDel);
            }
        }
    }

    private void initRecyclerView() {
        // Three columns, so the maximum of nine images fills three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewCommunityAnswerImage.setLayoutManager(layoutManager);
        recyclerViewCommunityAnswerImage.setHasFixedSize(true);
        recyclerViewCommunityAnswerImage.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so the grid does not scroll on its own inside a
        // scrolling parent.
        recyclerViewCommunityAnswerImage.setNestedScrollingEnabled(false);

        mCommonsAdapter = new MySwapAdapter();
        mCommonsAdapter.setHasStableIds(true);
        recyclerViewCommunityAnswerImage.setAdapter(mCommonsAdapter);
        // Drag gestures are handled by ItemDragHelperCallback, which reports them to the adapter
        // through its OnItemPositionListener methods.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback(mCommonsAdapter, getActivity());
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerViewCommunityAnswerImage);
    }

    private void publishImageAnswer() {
        // Builds a JSON array of quoted URLs: "a" and "b" give ["a","b"], and an empty list gives
        // []. The URLs are not escaped, so a URL that contains a quote would produce invalid JSON.
        StringBuffer totalString = new StringBuffer();
        for (int i = 0; i < mImageListTemp.size(); i++) {
            final String s = mImageListTemp.get(i);

            if(mImageListTemp.size()-1 == i) {
                totalString.append("\"" + s + "\"");
            }else {
                totalString.append("\"" + s + "\",");
            }
        }
        String image_string = "[" + totalString.toString() + "]";

        RequestParams requestParams;
        // Uses the same edit test as onViewCreated: a nonzero answerId with answerType 0 posts to
        // that answer's own path, and every other case posts to the add endpoint.
        if(!(answerId == 0 || answerType != 0)){
            requestParams = new RequestParams("https://academy.example/ask/app/answer/" + answerId);
        }else {
            requestParams = new RequestParams("https://academy.example/ask/app/answer/add");
        }

        requestParams.addParameter("ask_id",askId);
        requestParams.addParameter("content",etCommunityAnswerImageDescribe.getText().toString());
        requestParams.addParameter("other_json",image_string);
        requestParams.addParameter("type",1);
        // The first image in the final order, after any dragging, becomes the cover. An answer
        // without images sends no cover_url.
        if (!mImageListTemp.isEmpty()) {
            requestParams.addParameter("cover_url",mImageListTemp.get(0));
        }

        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parses the response, shows its message, hides the loading indicator, broadcasts
                // that an answer was published and closes the activity. No failure callback is
                // overridden here.
                CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result,CommonRestfulOutputBean.class);
                YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                dismissLoading();
                EventBus.getDefault().post(new MessageEvent("action_community_answer_question"));
                ((CommunityAnswerPublishActivity)getActivity()).finishAnswerActivity();
            }
        });
    }

    /**
     * The placeholder is removed first, so that only real images are queued. The description is
     * checked only after that; if it is empty, the user sees a toast, no loading indicator is
     * shown, and the grid stays without its add button until the next reset.
     */
    public void uploadImage() {
        if (mImageList.contains("icon_add"))
            mImageList.remove("icon_add");

        if (TextUtils.isEmpty(etCommunityAnswerImageDescribe.getText().toString())) {
            YDSToastHelper.getInstance().showLongToast("请输入回答内容");
            return;
        }

        showLoading();
        // With no images the answer is published straight away with an empty array. Otherwise the
        // chain starts at the head of the list.
        if (mImageList.isEmpty()) {
            publishImageAnswer();
        } else {
            uploadImageSingle(mImageList.get(0));
        }
    }

    /**
     * Handles one image and then either recurses on the new head or publishes. Web URLs are
     * accepted at once, and local files go to the upload endpoint first. For a list [http-url,
     * /local.jpg], the URL is appended, the file is uploaded and its returned URL appended, and
     * then publishImageAnswer runs with two entries.
     */
    private void uploadImageSingle(String image) {
        if (image.startsWith("http")) {
            mImageListTemp.add(image);
            if (!mImageList.isEmpty()) {
                mImageList.remove(0);
                if (mImageList.isEmpty()) {
                    publishImageAnswer();
                } else {
                    uploadImageSingle(mImageList.get(0));
                }
            }
        }else {
            // The file helper takes a list of files, but each call sends a single file, which
            // keeps the collected URLs in the same order as the grid.
            final ArrayList<String> files = new ArrayList<>();
            files.add(image);

            XutilsFileHelper.getInstance().uploadFile("/Admin/Overt/upload_pic.html", files, null, new XutilsFileHelper.CommonFileCallBack<String>() {
                @Override
                public void requestSuccess(String result) {
                    final UploadImageOutputBean outputBean = HttpManager.initJavaBean(result, UploadImageOutputBean.class);
                    // Only code 200 moves the chain forward. On any other code, or on
                    // requestError, the chain stops, the images are restored and the loading
                    // indicator is dismissed with a message.
                    if (outputBean.getCode() == 200) {
                        mImageListTemp.add(outputBean.getUrl());
                        if (!mImageList.isEmpty()) {
                            mImageList.remove(0);
                            if (mImageList.isEmpty()) {
                                publishImageAnswer();
                            } else {
                                uploadImageSingle(mImageList.get(0));
                            }
                        }
                    } else {
                        onUploadFailed("图片上传失败");
                    }
                }

                @Override
                public void requestError(String errorMsg) {
                    onUploadFailed(TextUtils.isEmpty(errorMsg) ? "图片上传失败" : errorMsg);
                }

                @Override
                public void requestFinished() {

                }
            });
        }
    }

    /**
     * Clears the partial URLs so that a retry does not publish leftovers, then reloads the grid
     * from the activity, because the upload has consumed mImageList. Finally it hides the loading
     * indicator and shows the message.
     */
    private void onUploadFailed(String message) {
        mImageListTemp.clear();
        resetImages();
        dismissLoading();
        YDSToastHelper.getInstance().showLongToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
