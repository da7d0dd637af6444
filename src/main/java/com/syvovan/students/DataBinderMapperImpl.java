/*
 * Maps Android layout resources to data binding classes for 39 layouts. A static SparseIntArray
 * turns each R.layout id into a local number from 1 to 39. getDataBinder switches on that number,
 * checks the root view's tag against the one string expected for that layout, and builds the
 * matching BindingImpl on the view. getLayoutId runs the other way, from a tag string back to the
 * R.layout id, using a map that is built on first use, and convertBrIdToString names the two
 * binding variable ids. collectDependencies returns three further mappers, and all tables are
 * filled once in static initialisers and only read afterwards.
 */
package com.syvovan.students;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.databinding.ActivityChatSingleBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainCenterBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainCloudDiskBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainCloudDiskSearchBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainLocationBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainRankAllBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainRankSingleBindingImpl;
import com.syvovan.students.databinding.ActivityInternalTrainRecordBindingImpl;
import com.syvovan.students.databinding.ActivityItsrecordSearchBindingImpl;
import com.syvovan.students.databinding.ActivityIttLocationBindingImpl;
import com.syvovan.students.databinding.ActivityIttRepositionBindingImpl;
import com.syvovan.students.databinding.ActivityIttcloudDiskManagerBindingImpl;
import com.syvovan.students.databinding.ActivityIttplanBindingImpl;
import com.syvovan.students.databinding.ActivityIttrecordDetailBindingImpl;
import com.syvovan.students.databinding.AdapterInternalTrainCenterItemBindingImpl;
import com.syvovan.students.databinding.AdapterInternalTrainCloudDiskItemBindingImpl;
import com.syvovan.students.databinding.AdapterInternalTrainCloudDiskSearchItemBindingImpl;
import com.syvovan.students.databinding.AdapterIttCenterItemBindingImpl;
import com.syvovan.students.databinding.AdapterIttCloudDiskManagerItemBindingImpl;
import com.syvovan.students.databinding.AdapterIttConfigFileImageItemBindingImpl;
import com.syvovan.students.databinding.AdapterIttPostItemBindingImpl;
import com.syvovan.students.databinding.AdapterIttRecordDetailBindingImpl;
import com.syvovan.students.databinding.DialogItsRankAllMonthBindingImpl;
import com.syvovan.students.databinding.FragmentITSRecordUnifyBindingImpl;
import com.syvovan.students.databinding.FragmentInternalTrainRankSingleChildBindingImpl;
import com.syvovan.students.databinding.FragmentInternalTrainRankSingleChildItemBindingImpl;
import com.syvovan.students.databinding.LayoutChatBottomFunctionBindingImpl;
import com.syvovan.students.databinding.LayoutInternalTrainCenterHeaderBindingImpl;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild1BindingImpl;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild2BindingImpl;
import com.syvovan.students.databinding.LayoutInternalTrainCenterItemChild3BindingImpl;
import com.syvovan.students.databinding.LayoutItmManagerBtnBindingImpl;
import com.syvovan.students.databinding.LayoutIttCenterBudgetBindingImpl;
import com.syvovan.students.databinding.LayoutIttCenterConfigFileItemBindingImpl;
import com.syvovan.students.databinding.LayoutIttCenterConfigFormItemBindingImpl;
import com.syvovan.students.databinding.LayoutIttCenterItemChild2BindingImpl;
import com.syvovan.students.databinding.LayoutIttFeedbackAndRateBindingImpl;
import com.syvovan.students.databinding.LayoutIttPlanItemBindingImpl;
import com.syvovan.students.databinding.LayoutIttSourceDataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper with no instance state, so every instance answers from
 * the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for an id that
   * was never put, and getDataBinder reads 0 as "not one of these layouts". Each number must stay
   * unique and must match both a put in the static block and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYCHATSINGLE = 1;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINCENTER = 2;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISK = 3;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISKSEARCH = 4;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINLOCATION = 5;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINRANKALL = 6;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINRANKSINGLE = 7;

  private static final int LAYOUT_ACTIVITYINTERNALTRAINRECORD = 8;

  private static final int LAYOUT_ACTIVITYITSRECORDSEARCH = 9;

  private static final int LAYOUT_ACTIVITYITTLOCATION = 10;

  private static final int LAYOUT_ACTIVITYITTREPOSITION = 11;

  private static final int LAYOUT_ACTIVITYITTCLOUDDISKMANAGER = 12;

  private static final int LAYOUT_ACTIVITYITTPLAN = 13;

  private static final int LAYOUT_ACTIVITYITTRECORDDETAIL = 14;

  private static final int LAYOUT_ADAPTERINTERNALTRAINCENTERITEM = 15;

  private static final int LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKITEM = 16;

  private static final int LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKSEARCHITEM = 17;

  private static final int LAYOUT_ADAPTERITTCENTERITEM = 18;

  private static final int LAYOUT_ADAPTERITTCLOUDDISKMANAGERITEM = 19;

  private static final int LAYOUT_ADAPTERITTCONFIGFILEIMAGEITEM = 20;

  private static final int LAYOUT_ADAPTERITTPOSTITEM = 21;

  private static final int LAYOUT_ADAPTERITTRECORDDETAIL = 22;

  private static final int LAYOUT_DIALOGITSRANKALLMONTH = 23;

  private static final int LAYOUT_FRAGMENTITSRECORDUNIFY = 24;

  private static final int LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILD = 25;

  private static final int LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILDITEM = 26;

  private static final int LAYOUT_LAYOUTCHATBOTTOMFUNCTION = 27;

  private static final int LAYOUT_LAYOUTINTERNALTRAINCENTERHEADER = 28;

  private static final int LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD1 = 29;

  private static final int LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD2 = 30;

  private static final int LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD3 = 31;

  private static final int LAYOUT_LAYOUTITMMANAGERBTN = 32;

  private static final int LAYOUT_LAYOUTITTCENTERBUDGET = 33;

  private static final int LAYOUT_LAYOUTITTCENTERCONFIGFILEITEM = 34;

  private static final int LAYOUT_LAYOUTITTCENTERCONFIGFORMITEM = 35;

  private static final int LAYOUT_LAYOUTITTCENTERITEMCHILD2 = 36;

  private static final int LAYOUT_LAYOUTITTFEEDBACKANDRATE = 37;

  private static final int LAYOUT_LAYOUTITTPLANITEM = 38;

  /**
   * Highest local number; it equals the count of layouts, which is also the initial capacity given
   * to both lookup tables below.
   */
  private static final int LAYOUT_LAYOUTITTSOURCEDATA = 39;

  /**
   * Keyed by R.layout id and valued by the local numbers above. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so 39 entries cost at most six comparisons per
   * getDataBinder call.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Adding a layout takes a constant, a put here, a case in the switch and a tag entry in
    // InnerLayoutIdLookup; without the put, the case can never be reached because the lookup
    // yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_single, LAYOUT_ACTIVITYCHATSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_center, LAYOUT_ACTIVITYINTERNALTRAINCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_cloud_disk, LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_cloud_disk_search, LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_location, LAYOUT_ACTIVITYINTERNALTRAINLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_rank_all, LAYOUT_ACTIVITYINTERNALTRAINRANKALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_rank_single, LAYOUT_ACTIVITYINTERNALTRAINRANKSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internal_train_record, LAYOUT_ACTIVITYINTERNALTRAINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_itsrecord_search, LAYOUT_ACTIVITYITSRECORDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_itt_location, LAYOUT_ACTIVITYITTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_itt_reposition, LAYOUT_ACTIVITYITTREPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ittcloud_disk_manager, LAYOUT_ACTIVITYITTCLOUDDISKMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ittplan, LAYOUT_ACTIVITYITTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ittrecord_detail, LAYOUT_ACTIVITYITTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_internal_train_center_item, LAYOUT_ADAPTERINTERNALTRAINCENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_internal_train_cloud_disk_item, LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_internal_train_cloud_disk_search_item, LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_itt_center_item, LAYOUT_ADAPTERITTCENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_itt_cloud_disk_manager_item, LAYOUT_ADAPTERITTCLOUDDISKMANAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_itt_config_file_image_item, LAYOUT_ADAPTERITTCONFIGFILEIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_itt_post_item, LAYOUT_ADAPTERITTPOSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_itt_record_detail, LAYOUT_ADAPTERITTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_its_rank_all_month, LAYOUT_DIALOGITSRANKALLMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_i_t_s_record_unify, LAYOUT_FRAGMENTITSRECORDUNIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_internal_train_rank_single_child, LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_internal_train_rank_single_child_item, LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_bottom_function, LAYOUT_LAYOUTCHATBOTTOMFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_internal_train_center_header, LAYOUT_LAYOUTINTERNALTRAINCENTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_internal_train_center_item_child1, LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_internal_train_center_item_child2, LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_internal_train_center_item_child3, LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itm_manager_btn, LAYOUT_LAYOUTITMMANAGERBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_center_budget, LAYOUT_LAYOUTITTCENTERBUDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_center_config_file_item, LAYOUT_LAYOUTITTCENTERCONFIGFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_center_config_form_item, LAYOUT_LAYOUTITTCENTERCONFIGFORMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_center_item_child2, LAYOUT_LAYOUTITTCENTERITEMCHILD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_feedback_and_rate, LAYOUT_LAYOUTITTFEEDBACKANDRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_plan_item, LAYOUT_LAYOUTITTPLANITEM);
    // Final put; after this block the table holds 39 pairs and nothing in the class writes to it
    // again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_itt_source_data, LAYOUT_LAYOUTITTSOURCEDATA);
  }

  /**
   * Builds the binding for a single root view. Example: a view inflated from activity_chat_single
   * carries the tag "layout/activity_chat_single_0". R.layout.activity_chat_single looks up to 1,
   * the switch takes the LAYOUT_ACTIVITYCHATSINGLE case, the tag matches and a new
   * ActivityChatSingleBindingImpl is returned. A layout id that is not in the table yields null
   * without the view being touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get falls back to 0 for unknown keys, which the check below treats as a miss.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive number means the id is one of this class's layouts; a 0 from a miss skips the
    // whole block and reaches the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so untagged views of
      // other layouts still fall through to null instead of throwing.
      final Object tag = view.getTag();
      // A null tag would also fail every equals check below; testing it first gives the distinct
      // "view must have a tag" error instead of the per-layout invalid-tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact string comparison of the tag, then either a new
      // binding built on this view with the given component, or an IllegalArgumentException naming
      // the layout and the tag received. No case falls through to the next, since each one either
      // returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATSINGLE: {
          // The literal is the receiver of equals, so a tag that is not a String simply compares
          // unequal and leads to the exception below.
          if ("layout/activity_chat_single_0".equals(tag)) {
            // The binding is created over the given view and component and nothing is cached here,
            // so each call returns a new object even for the same view.
            return new ActivityChatSingleBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs, for example
          // "layout/activity_chat_single_1" or the tag of another layout; the message quotes the
          // received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for activity_chat_single is invalid. Received: " + tag);
        }
        // Same pattern for activity_internal_train_center, local number 2; the remaining cases
        // differ only in the tag literal, the binding class and the layout name in the message.
        case  LAYOUT_ACTIVITYINTERNALTRAINCENTER: {
          if ("layout/activity_internal_train_center_0".equals(tag)) {
            return new ActivityInternalTrainCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISK: {
          if ("layout/activity_internal_train_cloud_disk_0".equals(tag)) {
            return new ActivityInternalTrainCloudDiskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_cloud_disk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINCLOUDDISKSEARCH: {
          if ("layout/activity_internal_train_cloud_disk_search_0".equals(tag)) {
            return new ActivityInternalTrainCloudDiskSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_cloud_disk_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINLOCATION: {
          if ("layout/activity_internal_train_location_0".equals(tag)) {
            return new ActivityInternalTrainLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINRANKALL: {
          if ("layout/activity_internal_train_rank_all_0".equals(tag)) {
            return new ActivityInternalTrainRankAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_rank_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINRANKSINGLE: {
          if ("layout/activity_internal_train_rank_single_0".equals(tag)) {
            return new ActivityInternalTrainRankSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_rank_single is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNALTRAINRECORD: {
          if ("layout/activity_internal_train_record_0".equals(tag)) {
            return new ActivityInternalTrainRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internal_train_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITSRECORDSEARCH: {
          if ("layout/activity_itsrecord_search_0".equals(tag)) {
            return new ActivityItsrecordSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_itsrecord_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITTLOCATION: {
          if ("layout/activity_itt_location_0".equals(tag)) {
            return new ActivityIttLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_itt_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITTREPOSITION: {
          if ("layout/activity_itt_reposition_0".equals(tag)) {
            return new ActivityIttRepositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_itt_reposition is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITTCLOUDDISKMANAGER: {
          if ("layout/activity_ittcloud_disk_manager_0".equals(tag)) {
            return new ActivityIttcloudDiskManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ittcloud_disk_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITTPLAN: {
          if ("layout/activity_ittplan_0".equals(tag)) {
            return new ActivityIttplanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ittplan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITTRECORDDETAIL: {
          if ("layout/activity_ittrecord_detail_0".equals(tag)) {
            return new ActivityIttrecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ittrecord_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINTERNALTRAINCENTERITEM: {
          if ("layout/adapter_internal_train_center_item_0".equals(tag)) {
            return new AdapterInternalTrainCenterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_internal_train_center_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKITEM: {
          if ("layout/adapter_internal_train_cloud_disk_item_0".equals(tag)) {
            return new AdapterInternalTrainCloudDiskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_internal_train_cloud_disk_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINTERNALTRAINCLOUDDISKSEARCHITEM: {
          if ("layout/adapter_internal_train_cloud_disk_search_item_0".equals(tag)) {
            return new AdapterInternalTrainCloudDiskSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_internal_train_cloud_disk_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITTCENTERITEM: {
          if ("layout/adapter_itt_center_item_0".equals(tag)) {
            return new AdapterIttCenterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_itt_center_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITTCLOUDDISKMANAGERITEM: {
          if ("layout/adapter_itt_cloud_disk_manager_item_0".equals(tag)) {
            return new AdapterIttCloudDiskManagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_itt_cloud_disk_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITTCONFIGFILEIMAGEITEM: {
          if ("layout/adapter_itt_config_file_image_item_0".equals(tag)) {
            return new AdapterIttConfigFileImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_itt_config_file_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITTPOSTITEM: {
          if ("layout/adapter_itt_post_item_0".equals(tag)) {
            return new AdapterIttPostItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_itt_post_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITTRECORDDETAIL: {
          if ("layout/adapter_itt_record_detail_0".equals(tag)) {
            return new AdapterIttRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_itt_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITSRANKALLMONTH: {
          if ("layout/dialog_its_rank_all_month_0".equals(tag)) {
            return new DialogItsRankAllMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_its_rank_all_month is invalid. Received: " + tag);
        }
        // The layout resource name spells the letters singly as fragment_i_t_s_record_unify, so
        // the tag and the message use that spelling while the binding class is
        // FragmentITSRecordUnifyBindingImpl.
        case  LAYOUT_FRAGMENTITSRECORDUNIFY: {
          if ("layout/fragment_i_t_s_record_unify_0".equals(tag)) {
            return new FragmentITSRecordUnifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_i_t_s_record_unify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILD: {
          if ("layout/fragment_internal_train_rank_single_child_0".equals(tag)) {
            return new FragmentInternalTrainRankSingleChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_internal_train_rank_single_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERNALTRAINRANKSINGLECHILDITEM: {
          if ("layout/fragment_internal_train_rank_single_child_item_0".equals(tag)) {
            return new FragmentInternalTrainRankSingleChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_internal_train_rank_single_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATBOTTOMFUNCTION: {
          if ("layout/layout_chat_bottom_function_0".equals(tag)) {
            return new LayoutChatBottomFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_bottom_function is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINTERNALTRAINCENTERHEADER: {
          if ("layout/layout_internal_train_center_header_0".equals(tag)) {
            return new LayoutInternalTrainCenterHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_internal_train_center_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD1: {
          if ("layout/layout_internal_train_center_item_child1_0".equals(tag)) {
            return new LayoutInternalTrainCenterItemChild1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_internal_train_center_item_child1 is invalid. Received: " + tag);
        }
        // This case and LAYOUT_LAYOUTITTCENTERITEMCHILD2 further down are separate layouts with
        // separate tags and binding classes; only the local number decides which branch runs, so
        // the two must keep distinct numbers.
        case  LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD2: {
          if ("layout/layout_internal_train_center_item_child2_0".equals(tag)) {
            return new LayoutInternalTrainCenterItemChild2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_internal_train_center_item_child2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINTERNALTRAINCENTERITEMCHILD3: {
          if ("layout/layout_internal_train_center_item_child3_0".equals(tag)) {
            return new LayoutInternalTrainCenterItemChild3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_internal_train_center_item_child3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITMMANAGERBTN: {
          if ("layout/layout_itm_manager_btn_0".equals(tag)) {
            return new LayoutItmManagerBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itm_manager_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTCENTERBUDGET: {
          if ("layout/layout_itt_center_budget_0".equals(tag)) {
            return new LayoutIttCenterBudgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_center_budget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTCENTERCONFIGFILEITEM: {
          if ("layout/layout_itt_center_config_file_item_0".equals(tag)) {
            return new LayoutIttCenterConfigFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_center_config_file_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTCENTERCONFIGFORMITEM: {
          if ("layout/layout_itt_center_config_form_item_0".equals(tag)) {
            return new LayoutIttCenterConfigFormItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_center_config_form_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTCENTERITEMCHILD2: {
          if ("layout/layout_itt_center_item_child2_0".equals(tag)) {
            return new LayoutIttCenterItemChild2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_center_item_child2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTFEEDBACKANDRATE: {
          if ("layout/layout_itt_feedback_and_rate_0".equals(tag)) {
            return new LayoutIttFeedbackAndRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_feedback_and_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITTPLANITEM: {
          if ("layout/layout_itt_plan_item_0".equals(tag)) {
            return new LayoutIttPlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_plan_item is invalid. Received: " + tag);
        }
        // Last case, matching the highest local number, 39. The switch has no default, so a number
        // put in the table without a case here would drop out to the null return.
        case  LAYOUT_LAYOUTITTSOURCEDATA: {
          if ("layout/layout_itt_source_data_0".equals(tag)) {
            return new LayoutIttSourceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_itt_source_data is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, with 0 again meaning the layout is not one of
    // these.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts in the table; a null tag there
      // throws the same RuntimeException as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. Example: "layout/activity_ittplan_0"
   * gives R.layout.activity_ittplan, while any tag not in the table, including one with a
   * different suffix, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 before the map is touched, so a null tag never causes InnerLayoutIdLookup
    // to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static block, so the map of 39 tags
    // is built on the first non-null call and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the hit, or returns 0 on a miss; 0 is never a valid Android resource id, so callers
    // can read it as "unknown layout".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name from InnerBrLookup. Ids 0 and 1 give "_all" and
   * "data"; any other id gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The id is not range-checked; the result may be null and is passed straight back to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns other mappers whose layouts and variables this one does not cover. A new list and new
   * mapper instances are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The mapper of the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This entry and the next come from two other packages, each with its own class also named
    // DataBinderMapperImpl, which is why fully qualified names are needed.
    result.add(new com.brivenor.utils.DataBinderMapperImpl());
    result.add(new com.brivenor.views.DataBinderMapperImpl());
    // The list is mutable and handed to the caller; this class keeps no reference to it.
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class, it is initialised
   * only on the first use of sKeys, which here comes from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to the name "_all".
      sKeys.put(0, "_all");
      // Id 1 maps to the variable named "data".
      sKeys.put(1, "data");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, with one entry per layout. Each key is the same literal
   * that the matching switch case in getDataBinder compares against, so a change to one must be
   * made in both places.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 39 up to 64 buckets, which gives a resize threshold
     * of 48 at the default load factor, so filling it with 39 entries causes no rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key has the form "layout/<resource name>_0", and each value is the fully qualified
      // R.layout id of that resource.
      sKeys.put("layout/activity_chat_single_0", com.syvovan.students.R.layout.activity_chat_single);
      sKeys.put("layout/activity_internal_train_center_0", com.syvovan.students.R.layout.activity_internal_train_center);
      sKeys.put("layout/activity_internal_train_cloud_disk_0", com.syvovan.students.R.layout.activity_internal_train_cloud_disk);
      sKeys.put("layout/activity_internal_train_cloud_disk_search_0", com.syvovan.students.R.layout.activity_internal_train_cloud_disk_search);
      sKeys.put("layout/activity_internal_train_location_0", com.syvovan.students.R.layout.activity_internal_train_location);
      sKeys.put("layout/activity_internal_train_rank_all_0", com.syvovan.students.R.layout.activity_internal_train_rank_all);
      sKeys.put("layout/activity_internal_train_rank_single_0", com.syvovan.students.R.layout.activity_internal_train_rank_single);
      sKeys.put("layout/activity_internal_train_record_0", com.syvovan.students.R.layout.activity_internal_train_record);
      sKeys.put("layout/activity_itsrecord_search_0", com.syvovan.students.R.layout.activity_itsrecord_search);
      sKeys.put("layout/activity_itt_location_0", com.syvovan.students.R.layout.activity_itt_location);
      sKeys.put("layout/activity_itt_reposition_0", com.syvovan.students.R.layout.activity_itt_reposition);
      sKeys.put("layout/activity_ittcloud_disk_manager_0", com.syvovan.students.R.layout.activity_ittcloud_disk_manager);
      sKeys.put("layout/activity_ittplan_0", com.syvovan.students.R.layout.activity_ittplan);
      sKeys.put("layout/activity_ittrecord_detail_0", com.syvovan.students.R.layout.activity_ittrecord_detail);
      sKeys.put("layout/adapter_internal_train_center_item_0", com.syvovan.students.R.layout.adapter_internal_train_center_item);
      sKeys.put("layout/adapter_internal_train_cloud_disk_item_0", com.syvovan.students.R.layout.adapter_internal_train_cloud_disk_item);
      sKeys.put("layout/adapter_internal_train_cloud_disk_search_item_0", com.syvovan.students.R.layout.adapter_internal_train_cloud_disk_search_item);
      sKeys.put("layout/adapter_itt_center_item_0", com.syvovan.students.R.layout.adapter_itt_center_item);
      sKeys.put("layout/adapter_itt_cloud_disk_manager_item_0", com.syvovan.students.R.layout.adapter_itt_cloud_disk_manager_item);
      sKeys.put("layout/adapter_itt_config_file_image_item_0", com.syvovan.students.R.layout.adapter_itt_config_file_image_item);
      sKeys.put("layout/adapter_itt_post_item_0", com.syvovan.students.R.layout.adapter_itt_post_item);
      sKeys.put("layout/adapter_itt_record_detail_0", com.syvovan.students.R.layout.adapter_itt_record_detail);
      sKeys.put("layout/dialog_its_rank_all_month_0", com.syvovan.students.R.layout.dialog_its_rank_all_month);
      sKeys.put("layout/fragment_i_t_s_record_unify_0", com.syvovan.students.R.layout.fragment_i_t_s_record_unify);
      sKeys.put("layout/fragment_internal_train_rank_single_child_0", com.syvovan.students.R.layout.fragment_internal_train_rank_single_child);
      sKeys.put("layout/fragment_internal_train_rank_single_child_item_0", com.syvovan.students.R.layout.fragment_internal_train_rank_single_child_item);
      sKeys.put("layout/layout_chat_bottom_function_0", com.syvovan.students.R.layout.layout_chat_bottom_function);
      sKeys.put("layout/layout_internal_train_center_header_0", com.syvovan.students.R.layout.layout_internal_train_center_header);
      sKeys.put("layout/layout_internal_train_center_item_child1_0", com.syvovan.students.R.layout.layout_internal_train_center_item_child1);
      sKeys.put("layout/layout_internal_train_center_item_child2_0", com.syvovan.students.R.layout.layout_internal_train_center_item_child2);
      sKeys.put("layout/layout_internal_train_center_item_child3_0", com.syvovan.students.R.layout.layout_internal_train_center_item_child3);
      sKeys.put("layout/layout_itm_manager_btn_0", com.syvovan.students.R.layout.layout_itm_manager_btn);
      sKeys.put("layout/layout_itt_center_budget_0", com.syvovan.students.R.layout.layout_itt_center_budget);
      sKeys.put("layout/layout_itt_center_config_file_item_0", com.syvovan.students.R.layout.layout_itt_center_config_file_item);
      sKeys.put("layout/layout_itt_center_config_form_item_0", com.syvovan.students.R.layout.layout_itt_center_config_form_item);
      sKeys.put("layout/layout_itt_center_item_child2_0", com.syvovan.students.R.layout.layout_itt_center_item_child2);
      sKeys.put("layout/layout_itt_feedback_and_rate_0", com.syvovan.students.R.layout.layout_itt_feedback_and_rate);
      sKeys.put("layout/layout_itt_plan_item_0", com.syvovan.students.R.layout.layout_itt_plan_item);
      // Last of the 39 entries; a tag checked in getDataBinder but left out of this table would
      // make getLayoutId return 0 for it.
      sKeys.put("layout/layout_itt_source_data_0", com.syvovan.students.R.layout.layout_itt_source_data);
    }
  }
}
