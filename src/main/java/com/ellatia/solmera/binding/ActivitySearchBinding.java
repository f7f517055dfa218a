/*
 * Holds typed references to the fifteen views of activity_search: the top bar with its input and
 * buttons, a scroll area with a tag layout and a list, and a result area with a refresh layout and
 * list. inflate creates the layout and passes its root to bind, which must find every view or
 * throw. Screens then reach each view through these final fields rather than by id.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ellatia.baselibrary.view.flowlayout.TagFlowLayout;
import com.ellatia.solmera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handles for R.layout.activity_search: the search bar, the history and top list under it, and the results.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the search_ prefix of their ids: backButton is R.id.search_back, clearButton
   * is search_clear, closeButton is search_close and deleteButton is search_delete.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View clearButton;

  @NonNull
  public final View searchButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final View historyContainer;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final TagFlowLayout historyTagLayout;

  @NonNull
  public final View topContainer;

  @NonNull
  public final RecyclerView topRecycler;

  @NonNull
  public final View resultContainer;

  @NonNull
  public final View fallbackContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultRecycler;

  /**
   * Each argument is stored as given; bind passes them only after each was found non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull EditText searchInput, @NonNull View clearButton, @NonNull View searchButton, @NonNull View closeButton, @NonNull ScrollView scrollContainer, @NonNull View historyContainer, @NonNull View deleteButton, @NonNull TagFlowLayout historyTagLayout, @NonNull View topContainer, @NonNull RecyclerView topRecycler, @NonNull View resultContainer, @NonNull View fallbackContainer, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resultRecycler) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.closeButton = closeButton;
    this.scrollContainer = scrollContainer;
    this.historyContainer = historyContainer;
    this.deleteButton = deleteButton;
    this.historyTagLayout = historyTagLayout;
    this.topContainer = topContainer;
    this.topRecycler = topRecycler;
    this.resultContainer = resultContainer;
    this.fallbackContainer = fallbackContainer;
    this.refreshLayout = refreshLayout;
    this.resultRecycler = resultRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens next, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The first required view not found stops the lookups; its id names it in the message.
    int id;
    missingId: {
      id = R.id.search_back;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      // Typed as EditText: the generic findViewById casts the view, so an id on another widget
      // class throws ClassCastException here rather than the missing-view error.
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_clear;
      View clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      View searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_close;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.search_scroll;
      // The same cast rule holds for the ScrollView, TagFlowLayout, RecyclerView and
      // SmartRefreshLayout lookups below. Lookups typed as plain View accept any widget.
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      View historyContainer = rootView.findViewById(id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.search_delete;
      View deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.search_history_tags;
      TagFlowLayout historyTagLayout = rootView.findViewById(id);
      if (historyTagLayout == null) {
        break missingId;
      }

      id = R.id.search_top_container;
      View topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.search_top_list;
      RecyclerView topRecycler = rootView.findViewById(id);
      if (topRecycler == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      View resultContainer = rootView.findViewById(id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.search_fallback;
      View fallbackContainer = rootView.findViewById(id);
      if (fallbackContainer == null) {
        break missingId;
      }

      id = R.id.search_refresh;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView resultRecycler = rootView.findViewById(id);
      if (resultRecycler == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeed. The root itself must be a
      // LinearLayout, or the cast throws.
      return new ActivitySearchBinding((LinearLayout) rootView, backButton, searchInput, clearButton, searchButton, closeButton, scrollContainer, historyContainer, deleteButton, historyTagLayout, topContainer, topRecycler, resultContainer, fallbackContainer, refreshLayout, resultRecycler);
    }
    // id still holds the value set before the failed lookup. For example, if only the delete view
    // is missing it is R.id.search_delete, and getResourceName turns it into
    // package:id/search_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
