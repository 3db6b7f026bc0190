/*
 * Routes a tap on a home-page entry to a web page or to a native screen. jumpToWhere picks the
 * route by code. Code 1 opens intentUrl in WebViewShowActivity with the given title. Code 2 treats
 * intentUrl as one of the string codes declared below and maps it to an activity. Any other code
 * does nothing. params carries the argument a screen needs, such as an id. The only state kept
 * between calls is the entry marker that jumpToApp writes to CaiboSetting for the training-package
 * screen.
 */
package com.sylevo.student.HomeFirst;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.student.metronome.MetronomeActivity;
import com.sylevo.student.operas.OperasDetailActivity;
import com.sylevo.student.operas.library.OperasLibraryActivity;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.ui.activity.SparringCardActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.ui.activity.WebViewShowActivity;
import com.sylevo.student.ui.activity.WechatCourseActivity;
import com.sylevo.student.ui.activity.WechatCourseListActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.xinghai.courselist.XingHaiListActivity;

public class HomeJumpPath {


  /*课程录播代码*/
  public static String PIANOWECHATCOURSE = "pianoWechatCourse";
  /*培训套餐代码*/
  public static String TRAININGPACKAGES = "trainingPackages";
  /*推荐老师代码*/
  public static String RECOMMENDTEACHERS = "recommendTeachers";
  /*老师详情代码*/
  public static String TEACHERDETAIL = "teacherDetail";
  /*曲谱代码*/
  public static String OPERALIBRARY = "operaLibrary";
  /*节拍器*/
  public static String METRONOME = "metronome";
  /*微信课程详情*/
  public static String WECHATCOURSEDETAIL = "wechatCourseDetail";
  /*商品详情*/
  public static String GOODSDETAILS = "goodsDetails";
  /*曲谱详情*/
  public static String OPERADETAIL = "operaDetail";
  /*直播详情*/
  public static String LIVEDETAIL = "onliveDetail";
  /*星海xinghaibei*/
  public static String XINGHAICUP = "xinghaibei";

  /*首页跳转*/
  public static void jumpToWhere(Context context, int code, String title, String intentUrl, String params) {
    if (code == 1) {
      jumpToWeb(context, title, intentUrl);
    } else if (code == 2) {
      jumpToApp(context, title, intentUrl, params);
    }
  }

  /*跳转到原生*/
  public static void jumpToApp(Context context, String title, String intentUrl, String params) {
    // A null or empty route code opens nothing; StringUtil.checkNull decides what counts as empty.
    if (StringUtil.checkNull(intentUrl)) {
      return;
    }
    Intent intent = null;
    if (TextUtils.equals(intentUrl, TEACHERDETAIL)) {//老师详情
      intent = TeachersDetailActivity.getInstance(context, params, "");
    } else if (TextUtils.equals(intentUrl, TRAININGPACKAGES)) {//培训套餐

      intent = new Intent(context, SparringCardActivity.class);
      // Writes the entry marker under sparring_card_enter before the card screen is started, so
      // the value is already stored when that screen runs.
      CaiboSetting.setStringAttr("sparring_card_enter", "fromHomeFirst");
    } else if (TextUtils.equals(intentUrl, PIANOWECHATCOURSE)) {
      intent = new Intent(context, WechatCourseListActivity.class);

    } else if (TextUtils.equals(intentUrl, OPERALIBRARY)) {
      // Logs an analytics event through MobclickAgent before the library opens; the metronome
      // branch below does the same with its own event id.
      MobclickAgent.onEvent(context, "3011");
      intent = OperasLibraryActivity.getInstance(context, "曲谱库", "");
    } else if (TextUtils.equals(intentUrl, METRONOME)) {
      MobclickAgent.onEvent(context, "3012");
      intent = new Intent(context, MetronomeActivity.class);
    } else if (TextUtils.equals(intentUrl, RECOMMENDTEACHERS)) {
      intent = RecommendTeachersActivity.getInstance(context, params, title);
    } else if (TextUtils.equals(intentUrl, WECHATCOURSEDETAIL)) {/*微信课程详情*/
      //params记录了ID和后台跳转路径
      if (!StringUtil.checkNull(params) && params.contains(",")) {
        // Example: "42,/path" splits into "42" and "/path". The -1 limit keeps a trailing empty
        // part, so "42," still gives two elements and split[1] is "". The contains check above
        // guarantees at least two elements, so split[1] is always there.
        String[] split = params.split(",", -1);
        intent = WechatCourseActivity.getWebIntent(context, split[0], split[1]);
      }

    } else if (TextUtils.equals(intentUrl, GOODSDETAILS)) {/*商品详情*/
      intent = GoodsDetailsActivity.getInstance(context, params);
    } else if (TextUtils.equals(intentUrl, OPERADETAIL)) {
      // The same params value is passed for both arguments of getInstance.
      intent = OperasDetailActivity.getInstance(context, params, params);
    } else if (TextUtils.equals(intentUrl, LIVEDETAIL)) {/*直播详情*/
      intent = OnLiveListDetailActivity.getInstance(context, params);
    } else if (TextUtils.equals(intentUrl, XINGHAICUP)) {/*星海杯列表*/
      intent = XingHaiListActivity.getInstance(context);
    } else {
      // Any code that matches none of the constants falls through to UpdateNoteActivity, the
      // screen with an update button.
      intent = new Intent(context, UpdateNoteActivity.class);
    }
    // intent stays null when the course-detail params are empty or lack a comma; nothing is
    // started in that case.
    if (intent != null) {
      context.startActivity(intent);
    }
  }

  /*跳转到网页*/
  public static void jumpToWeb(Context context, String title, String intentUrl) {
    // Uses the same empty check as jumpToApp; a missing URL opens no page.
    if (StringUtil.checkNull(intentUrl)) {
      return;
    }
    Intent intent = WebViewShowActivity.getWebIntent(context, intentUrl, title);
    context.startActivity(intent);
  }
}
