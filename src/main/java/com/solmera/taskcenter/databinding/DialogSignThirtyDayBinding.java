/*
 * Binds the children of one inflated dialog layout to typed, final fields so that callers can
 * reach them without their own lookups. Callers either use inflate, which inflates the layout
 * resource and passes the new root to bind, or call bind directly with a root that is already
 * inflated. bind looks up each required child by id in a fixed order. Only when every child is
 * found does it build the holder through the private constructor. The first id that cannot be
 * found ends the lookup and raises a NullPointerException that names that id. An instance holds no
 * other state besides these references, and the root is reached through getRoot.
 */
package com.solmera.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solmera.taskcenter.R;
import com.solmera.taskcenter.view.SignItemView;
import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.baselibrary.baseView.QkView;
import com.ellatia.baselibrary.view.swithbutton.SwitchButton;

/**
 * Immutable holder: each field is final and set once in the constructor. The only way to obtain an
 * instance is bind, called either directly or through inflate, so every instance that exists has
 * passed bind's null checks for each of its references.
 */
public final class DialogSignThirtyDayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It receives the view passed to bind after bind
   * has cast it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind obtains this through findViewById with the type inferred from the local variable. If the
   * layout puts some other view class at that id, bind fails with a ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final SwitchButton calendarSwitchButton;

  @NonNull
  public final QkView calendarSwitchButtonCover;

  @NonNull
  public final ImageView imageInciteVideoCoin;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgClose;

  /**
   * This is the only plain ConstraintLayout among the layout fields; the other three are
   * QkConstraintLayout. Each field's type must match or be a supertype of the class the layout
   * declares at its id, otherwise bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutBottomDay;

  @NonNull
  public final QkConstraintLayout layoutButton;

  @NonNull
  public final QkConstraintLayout layoutPermissionTip;

  @NonNull
  public final QkConstraintLayout layoutSign;

  /**
   * signItem1 through signItem10 form one of four numbered groups of ten, alongside textDay,
   * topProgressBg and viewDot. Fields are declared in string order of their names, so the tenth
   * item of each group sits between the first and the second.
   */
  @NonNull
  public final SignItemView signItem1;

  @NonNull
  public final SignItemView signItem10;

  @NonNull
  public final SignItemView signItem2;

  @NonNull
  public final SignItemView signItem3;

  @NonNull
  public final SignItemView signItem4;

  @NonNull
  public final SignItemView signItem5;

  @NonNull
  public final SignItemView signItem6;

  @NonNull
  public final SignItemView signItem7;

  @NonNull
  public final SignItemView signItem8;

  @NonNull
  public final SignItemView signItem9;

  @NonNull
  public final TextView textButtonText;

  @NonNull
  public final TextView textCalendarTip;

  @NonNull
  public final TextView textDay1;

  @NonNull
  public final TextView textDay10;

  @NonNull
  public final TextView textDay2;

  @NonNull
  public final TextView textDay3;

  @NonNull
  public final TextView textDay4;

  @NonNull
  public final TextView textDay5;

  @NonNull
  public final TextView textDay6;

  @NonNull
  public final TextView textDay7;

  @NonNull
  public final TextView textDay8;

  @NonNull
  public final TextView textDay9;

  @NonNull
  public final TextView textPermissionTip1;

  @NonNull
  public final TextView textPermissionTip2;

  @NonNull
  public final TextView textSignBottomPopTip;

  @NonNull
  public final TextView textSignTopPopTip;

  /**
   * textSubTitle is the only text field typed as QkTextView; all the others are plain TextView, so
   * QkTextView members are reachable only through this one without a cast.
   */
  @NonNull
  public final QkTextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final QkView topProgressBg1;

  @NonNull
  public final QkView topProgressBg10;

  @NonNull
  public final QkView topProgressBg2;

  @NonNull
  public final QkView topProgressBg3;

  @NonNull
  public final QkView topProgressBg4;

  @NonNull
  public final QkView topProgressBg5;

  @NonNull
  public final QkView topProgressBg6;

  @NonNull
  public final QkView topProgressBg7;

  @NonNull
  public final QkView topProgressBg8;

  @NonNull
  public final QkView topProgressBg9;

  /**
   * The viewDot group is typed as plain View, so only base View methods are available without a
   * cast. In bind these lookups can fail only through absence, never through a type mismatch.
   */
  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot10;

  @NonNull
  public final View viewDot2;

  @NonNull
  public final View viewDot3;

  @NonNull
  public final View viewDot4;

  @NonNull
  public final View viewDot5;

  @NonNull
  public final View viewDot6;

  @NonNull
  public final View viewDot7;

  @NonNull
  public final View viewDot8;

  @NonNull
  public final View viewDot9;

  /**
   * These three right-side progress fields are QkView, like the topProgressBg group, so they carry
   * the same type requirement on the layout.
   */
  @NonNull
  public final QkView viewRightBottomProgress;

  @NonNull
  public final QkView viewRightProgress;

  @NonNull
  public final QkView viewRightTopProgress;

  /**
   * Private and purely positional: the parameters follow the field order, and bind passes its
   * arguments in exactly this order. Many neighbouring parameters share a type, so a swap still
   * compiles but silently binds the wrong view. For example, exchanging signItem10 and signItem2
   * in bind's call would leave the field signItem2 holding the view found with R.id.K.
   */
  private DialogSignThirtyDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton calendarSwitchButton, @NonNull QkView calendarSwitchButtonCover,
      @NonNull ImageView imageInciteVideoCoin, @NonNull ImageView imageView2,
      @NonNull ImageView imgClose, @NonNull ConstraintLayout layoutBottomDay,
      @NonNull QkConstraintLayout layoutButton, @NonNull QkConstraintLayout layoutPermissionTip,
      @NonNull QkConstraintLayout layoutSign, @NonNull SignItemView signItem1,
      @NonNull SignItemView signItem10, @NonNull SignItemView signItem2,
      @NonNull SignItemView signItem3, @NonNull SignItemView signItem4,
      @NonNull SignItemView signItem5, @NonNull SignItemView signItem6,
      @NonNull SignItemView signItem7, @NonNull SignItemView signItem8,
      @NonNull SignItemView signItem9, @NonNull TextView textButtonText,
      @NonNull TextView textCalendarTip, @NonNull TextView textDay1, @NonNull TextView textDay10,
      @NonNull TextView textDay2, @NonNull TextView textDay3, @NonNull TextView textDay4,
      @NonNull TextView textDay5, @NonNull TextView textDay6, @NonNull TextView textDay7,
      @NonNull TextView textDay8, @NonNull TextView textDay9, @NonNull TextView textPermissionTip1,
      @NonNull TextView textPermissionTip2, @NonNull TextView textSignBottomPopTip,
      @NonNull TextView textSignTopPopTip, @NonNull QkTextView textSubTitle,
      @NonNull TextView textTitle, @NonNull QkView topProgressBg1, @NonNull QkView topProgressBg10,
      @NonNull QkView topProgressBg2, @NonNull QkView topProgressBg3,
      @NonNull QkView topProgressBg4, @NonNull QkView topProgressBg5,
      @NonNull QkView topProgressBg6, @NonNull QkView topProgressBg7,
      @NonNull QkView topProgressBg8, @NonNull QkView topProgressBg9, @NonNull View viewDot1,
      @NonNull View viewDot10, @NonNull View viewDot2, @NonNull View viewDot3,
      @NonNull View viewDot4, @NonNull View viewDot5, @NonNull View viewDot6,
      @NonNull View viewDot7, @NonNull View viewDot8, @NonNull View viewDot9,
      @NonNull QkView viewRightBottomProgress, @NonNull QkView viewRightProgress,
      @NonNull QkView viewRightTopProgress) {
    // No null checks are made here; the @NonNull contract of every field rests entirely on bind's
    // checks before this constructor is called.
    this.rootView = rootView;
    this.calendarSwitchButton = calendarSwitchButton;
    this.calendarSwitchButtonCover = calendarSwitchButtonCover;
    this.imageInciteVideoCoin = imageInciteVideoCoin;
    this.imageView2 = imageView2;
    this.imgClose = imgClose;
    this.layoutBottomDay = layoutBottomDay;
    this.layoutButton = layoutButton;
    this.layoutPermissionTip = layoutPermissionTip;
    this.layoutSign = layoutSign;
    this.signItem1 = signItem1;
    this.signItem10 = signItem10;
    this.signItem2 = signItem2;
    this.signItem3 = signItem3;
    this.signItem4 = signItem4;
    this.signItem5 = signItem5;
    this.signItem6 = signItem6;
    this.signItem7 = signItem7;
    this.signItem8 = signItem8;
    this.signItem9 = signItem9;
    this.textButtonText = textButtonText;
    this.textCalendarTip = textCalendarTip;
    this.textDay1 = textDay1;
    this.textDay10 = textDay10;
    this.textDay2 = textDay2;
    this.textDay3 = textDay3;
    this.textDay4 = textDay4;
    this.textDay5 = textDay5;
    this.textDay6 = textDay6;
    this.textDay7 = textDay7;
    this.textDay8 = textDay8;
    this.textDay9 = textDay9;
    this.textPermissionTip1 = textPermissionTip1;
    this.textPermissionTip2 = textPermissionTip2;
    this.textSignBottomPopTip = textSignBottomPopTip;
    this.textSignTopPopTip = textSignTopPopTip;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.topProgressBg1 = topProgressBg1;
    this.topProgressBg10 = topProgressBg10;
    this.topProgressBg2 = topProgressBg2;
    this.topProgressBg3 = topProgressBg3;
    this.topProgressBg4 = topProgressBg4;
    this.topProgressBg5 = topProgressBg5;
    this.topProgressBg6 = topProgressBg6;
    this.topProgressBg7 = topProgressBg7;
    this.topProgressBg8 = topProgressBg8;
    this.topProgressBg9 = topProgressBg9;
    this.viewDot1 = viewDot1;
    this.viewDot10 = viewDot10;
    this.viewDot2 = viewDot2;
    this.viewDot3 = viewDot3;
    this.viewDot4 = viewDot4;
    this.viewDot5 = viewDot5;
    this.viewDot6 = viewDot6;
    this.viewDot7 = viewDot7;
    this.viewDot8 = viewDot8;
    this.viewDot9 = viewDot9;
    this.viewRightBottomProgress = viewRightBottomProgress;
    this.viewRightProgress = viewRightProgress;
    this.viewRightTopProgress = viewRightTopProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call. The narrowed return type lets callers use
    // ConstraintLayout methods without casting the View declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static DialogSignThirtyDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignThirtyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, even when attachToParent is true. With a non-null parent, the
    // inflater can still generate layout params from that parent. Because attachment is false,
    // inflate returns this layout's own root instead of the parent, and that root is what bind
    // must receive.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      // Attachment happens here, after inflation, so the root is added with the layout params
      // produced for this parent.
      parent.addView(root);
    }
    // inflate adds nothing beyond inflation and optional attachment; all lookup and error handling
    // happen in bind.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout and must be a ConstraintLayout. Each
   * child is searched for with findViewById, which covers rootView and all of its descendants, so
   * a child nested at any depth is found.
   */
  @NonNull
  public static DialogSignThirtyDayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so the error can name the missing view.
    int id;
    // Labeled block: each break skips the return at the end and falls through to the throw below.
    // The only way out of the block without a break is that return, so the code after the block
    // runs only when a view is missing.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both R.id.d and R.id.w were
      // absent, only the resource for R.id.d would appear in the exception message.
      id = R.id.c;
      SwitchButton calendarSwitchButton = rootView.findViewById(id);
      if (calendarSwitchButton == null) {
        break missingId;
      }

      id = R.id.d;
      QkView calendarSwitchButtonCover = rootView.findViewById(id);
      if (calendarSwitchButtonCover == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView imageInciteVideoCoin = rootView.findViewById(id);
      if (imageInciteVideoCoin == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.j;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.w;
      ConstraintLayout layoutBottomDay = rootView.findViewById(id);
      if (layoutBottomDay == null) {
        break missingId;
      }

      id = R.id.x;
      QkConstraintLayout layoutButton = rootView.findViewById(id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.y;
      QkConstraintLayout layoutPermissionTip = rootView.findViewById(id);
      if (layoutPermissionTip == null) {
        break missingId;
      }

      id = R.id.z;
      QkConstraintLayout layoutSign = rootView.findViewById(id);
      if (layoutSign == null) {
        break missingId;
      }

      // Each id constant is paired with exactly one local variable. The signItem lookups follow
      // the string order of the names, so R.id.K, not R.id.L, supplies signItem10. Changing one
      // view's id means editing only its own pair here.
      id = R.id.J;
      SignItemView signItem1 = rootView.findViewById(id);
      if (signItem1 == null) {
        break missingId;
      }

      id = R.id.K;
      SignItemView signItem10 = rootView.findViewById(id);
      if (signItem10 == null) {
        break missingId;
      }

      id = R.id.L;
      SignItemView signItem2 = rootView.findViewById(id);
      if (signItem2 == null) {
        break missingId;
      }

      id = R.id.M;
      SignItemView signItem3 = rootView.findViewById(id);
      if (signItem3 == null) {
        break missingId;
      }

      id = R.id.N;
      SignItemView signItem4 = rootView.findViewById(id);
      if (signItem4 == null) {
        break missingId;
      }

      id = R.id.O;
      SignItemView signItem5 = rootView.findViewById(id);
      if (signItem5 == null) {
        break missingId;
      }

      id = R.id.P;
      SignItemView signItem6 = rootView.findViewById(id);
      if (signItem6 == null) {
        break missingId;
      }

      id = R.id.Q;
      SignItemView signItem7 = rootView.findViewById(id);
      if (signItem7 == null) {
        break missingId;
      }

      id = R.id.R;
      SignItemView signItem8 = rootView.findViewById(id);
      if (signItem8 == null) {
        break missingId;
      }

      id = R.id.S;
      SignItemView signItem9 = rootView.findViewById(id);
      if (signItem9 == null) {
        break missingId;
      }

      id = R.id.V;
      TextView textButtonText = rootView.findViewById(id);
      if (textButtonText == null) {
        break missingId;
      }

      id = R.id.W;
      TextView textCalendarTip = rootView.findViewById(id);
      if (textCalendarTip == null) {
        break missingId;
      }

      // The textDay lookups follow the same string order, so R.id.Z supplies textDay10 before
      // R.id.a0 supplies textDay2.
      id = R.id.Y;
      TextView textDay1 = rootView.findViewById(id);
      if (textDay1 == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView textDay10 = rootView.findViewById(id);
      if (textDay10 == null) {
        break missingId;
      }

      id = R.id.a0;
      TextView textDay2 = rootView.findViewById(id);
      if (textDay2 == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView textDay3 = rootView.findViewById(id);
      if (textDay3 == null) {
        break missingId;
      }

      id = R.id.c0;
      TextView textDay4 = rootView.findViewById(id);
      if (textDay4 == null) {
        break missingId;
      }

      id = R.id.d0;
      TextView textDay5 = rootView.findViewById(id);
      if (textDay5 == null) {
        break missingId;
      }

      id = R.id.e0;
      TextView textDay6 = rootView.findViewById(id);
      if (textDay6 == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView textDay7 = rootView.findViewById(id);
      if (textDay7 == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView textDay8 = rootView.findViewById(id);
      if (textDay8 == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView textDay9 = rootView.findViewById(id);
      if (textDay9 == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView textPermissionTip1 = rootView.findViewById(id);
      if (textPermissionTip1 == null) {
        break missingId;
      }

      id = R.id.j0;
      TextView textPermissionTip2 = rootView.findViewById(id);
      if (textPermissionTip2 == null) {
        break missingId;
      }

      id = R.id.k0;
      TextView textSignBottomPopTip = rootView.findViewById(id);
      if (textSignBottomPopTip == null) {
        break missingId;
      }

      id = R.id.l0;
      TextView textSignTopPopTip = rootView.findViewById(id);
      if (textSignTopPopTip == null) {
        break missingId;
      }

      id = R.id.m0;
      QkTextView textSubTitle = rootView.findViewById(id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.n0;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The topProgressBg lookups are typed as QkView. As with the other typed lookups, a view of
      // a different class at one of these ids causes a ClassCastException instead of a null
      // result.
      id = R.id.o0;
      QkView topProgressBg1 = rootView.findViewById(id);
      if (topProgressBg1 == null) {
        break missingId;
      }

      id = R.id.p0;
      QkView topProgressBg10 = rootView.findViewById(id);
      if (topProgressBg10 == null) {
        break missingId;
      }

      id = R.id.q0;
      QkView topProgressBg2 = rootView.findViewById(id);
      if (topProgressBg2 == null) {
        break missingId;
      }

      id = R.id.r0;
      QkView topProgressBg3 = rootView.findViewById(id);
      if (topProgressBg3 == null) {
        break missingId;
      }

      id = R.id.s0;
      QkView topProgressBg4 = rootView.findViewById(id);
      if (topProgressBg4 == null) {
        break missingId;
      }

      id = R.id.t0;
      QkView topProgressBg5 = rootView.findViewById(id);
      if (topProgressBg5 == null) {
        break missingId;
      }

      id = R.id.u0;
      QkView topProgressBg6 = rootView.findViewById(id);
      if (topProgressBg6 == null) {
        break missingId;
      }

      id = R.id.v0;
      QkView topProgressBg7 = rootView.findViewById(id);
      if (topProgressBg7 == null) {
        break missingId;
      }

      id = R.id.w0;
      QkView topProgressBg8 = rootView.findViewById(id);
      if (topProgressBg8 == null) {
        break missingId;
      }

      id = R.id.x0;
      QkView topProgressBg9 = rootView.findViewById(id);
      if (topProgressBg9 == null) {
        break missingId;
      }

      // Any view satisfies the View type, so each lookup in the viewDot group can fail only
      // because its id is absent under rootView.
      id = R.id.g1;
      View viewDot1 = rootView.findViewById(id);
      if (viewDot1 == null) {
        break missingId;
      }

      id = R.id.h1;
      View viewDot10 = rootView.findViewById(id);
      if (viewDot10 == null) {
        break missingId;
      }

      id = R.id.i1;
      View viewDot2 = rootView.findViewById(id);
      if (viewDot2 == null) {
        break missingId;
      }

      id = R.id.j1;
      View viewDot3 = rootView.findViewById(id);
      if (viewDot3 == null) {
        break missingId;
      }

      id = R.id.k1;
      View viewDot4 = rootView.findViewById(id);
      if (viewDot4 == null) {
        break missingId;
      }

      id = R.id.l1;
      View viewDot5 = rootView.findViewById(id);
      if (viewDot5 == null) {
        break missingId;
      }

      id = R.id.m1;
      View viewDot6 = rootView.findViewById(id);
      if (viewDot6 == null) {
        break missingId;
      }

      id = R.id.n1;
      View viewDot7 = rootView.findViewById(id);
      if (viewDot7 == null) {
        break missingId;
      }

      id = R.id.o1;
      View viewDot8 = rootView.findViewById(id);
      if (viewDot8 == null) {
        break missingId;
      }

      id = R.id.p1;
      View viewDot9 = rootView.findViewById(id);
      if (viewDot9 == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every earlier lookup returned a
      // non-null view.
      id = R.id.t1;
      QkView viewRightBottomProgress = rootView.findViewById(id);
      if (viewRightBottomProgress == null) {
        break missingId;
      }

      id = R.id.u1;
      QkView viewRightProgress = rootView.findViewById(id);
      if (viewRightProgress == null) {
        break missingId;
      }

      id = R.id.v1;
      QkView viewRightTopProgress = rootView.findViewById(id);
      if (viewRightTopProgress == null) {
        break missingId;
      }

      // The cast happens only after all lookups have succeeded. A root that is not a
      // ConstraintLayout therefore fails here with a ClassCastException. The argument order must
      // match the constructor's parameter order exactly.
      return new DialogSignThirtyDayBinding((ConstraintLayout) rootView, calendarSwitchButton,
          calendarSwitchButtonCover, imageInciteVideoCoin, imageView2, imgClose, layoutBottomDay,
          layoutButton, layoutPermissionTip, layoutSign, signItem1, signItem10, signItem2,
          signItem3, signItem4, signItem5, signItem6, signItem7, signItem8, signItem9,
          textButtonText, textCalendarTip, textDay1, textDay10, textDay2, textDay3, textDay4,
          textDay5, textDay6, textDay7, textDay8, textDay9, textPermissionTip1, textPermissionTip2,
          textSignBottomPopTip, textSignTopPopTip, textSubTitle, textTitle, topProgressBg1,
          topProgressBg10, topProgressBg2, topProgressBg3, topProgressBg4, topProgressBg5,
          topProgressBg6, topProgressBg7, topProgressBg8, topProgressBg9, viewDot1, viewDot10,
          viewDot2, viewDot3, viewDot4, viewDot5, viewDot6, viewDot7, viewDot8, viewDot9,
          viewRightBottomProgress, viewRightProgress, viewRightTopProgress);
    }
    // Converts the numeric id kept from the last lookup into its full resource name, using
    // rootView's resources, so the message names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that want to handle a
    // layout without a required child must catch that type. Only the first missing id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
