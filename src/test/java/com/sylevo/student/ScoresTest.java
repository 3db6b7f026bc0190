/*
 * Robolectric tests for the score library, score search and preview, sending picked score pages as
 * chat images, and the metronome. Each is driven through AppDriver from the seeded account's home
 * screen. The helpers wait for RecyclerView rows by adapter position, count rows without a footer,
 * and run a search by setting the input text and sending the search editor action. The chat test
 * logs into the IM service, runs the chat's score action and reads the conversation back through
 * the IM message service. The metronome test moves the main looper's clock directly to see ticks
 * and popups.
 */
package com.sylevo.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.HomeFirst.HomeJumpPath;
import com.sylevo.student.metronome.MetronomeActivity;
import com.sylevo.student.operas.OperasDetailActivity;
import com.sylevo.student.operas.library.OperasLibSeacherActivity;
import com.sylevo.student.operas.library.OperasLibraryActivity;
import com.sylevo.student.operas.list.OperasListActivity;
import com.sylevo.student.operas.list.OperasListSeacherActivity;
import com.sylevo.student.operas.message.OperasAction;
import com.sylevo.student.operas.preview.OperasPreviewActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.util.CaiboSetting;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * Fresh for each test from startServer and stopped in stopServer.
     */
    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** The home screen of the seeded account, signed in through its stored session. */
    private RentPianoHomeActivity home() {
        return app.signedIn("13800000001", "10001");
    }

    /** A text of a list's row, once the row is shown. */
    private String rowText(Activity activity, int listId, int row, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // Rows exist only once laid out, so this waits until the holder at that adapter position
        // is bound and contains the text view.
        app.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null
                && list.findViewHolderForAdapterPosition(row).itemView.findViewById(textId) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(textId)).getText().toString();
    }

    /** The rows of a list, less its load-more footer. */
    private static int rows(Activity activity, int listId) {
        // The adapter counts a load-more footer as its last item, so one result gives 2 - 1 = 1
        // and no results give 0.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount() - 1;
    }

    private void clickRow(Activity activity, int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView.performClick();
        app.idle();
    }

    private void search(Activity activity, String text) {
        EditText box = activity.findViewById(R.id.et_search_input);
        box.setText(text);
        // Focus is set on the box and also recorded in the activity shadow before the editor
        // action is sent, so the screen handles the search with the input focused.
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
    }

    @Test
    public void iBrowseAndSearchTheScoreLibraryAndOpenAScore() {
        RentPianoHomeActivity home = home();
        // Opens the score library straight from its home jump path constant.
        HomeJumpPath.jumpToApp(home, "曲谱库", HomeJumpPath.OPERALIBRARY, "");
        OperasLibraryActivity libraries = app.next(home, OperasLibraryActivity.class);
        // Row 1 is the second library in the list.
        assertEquals("车尔尼599钢琴初步教程", rowText(libraries, R.id.rv_operas_lib, 1, R.id.operas_lib_title));

        app.click(libraries, R.id.rl_operas_lib);
        OperasLibSeacherActivity librarySearch = app.next(libraries, OperasLibSeacherActivity.class);
        search(librarySearch, "汤普森");
        assertEquals("约翰·汤普森", rowText(librarySearch, R.id.rv_operas_lib, 0, R.id.operas_lib_author));
        // Exactly one library matches 汤普森.
        assertEquals(1, rows(librarySearch, R.id.rv_operas_lib));
        clickRow(librarySearch, R.id.rv_operas_lib, 0);

        OperasListActivity scores = app.next(librarySearch, OperasListActivity.class);
        assertEquals("铃儿响叮当", rowText(scores, R.id.rv_operas_list, 2, R.id.tv_music_name));
        // Tapping the score list's search box opens a separate search screen.
        app.click(scores, R.id.et_search_input);
        OperasListSeacherActivity scoreSearch = app.next(scores, OperasListSeacherActivity.class);
        search(scoreSearch, "欢乐");
        // The score search screen keeps its results in a list with the rv_operas_lib id.
        assertEquals("欢乐颂", rowText(scoreSearch, R.id.rv_operas_lib, 0, R.id.tv_music_name));
        assertEquals(1, rows(scoreSearch, R.id.rv_operas_lib));
        clickRow(scoreSearch, R.id.rv_operas_lib, 0);

        OperasDetailActivity score = app.next(scoreSearch, OperasDetailActivity.class);
        // The page counter reads /2 once the score's two pages are loaded, and the position starts
        // at 1.
        app.waitFor("the score pages", () -> "/2".equals(((TextView) score.findViewById(R.id.operas_page)).getText().toString()));
        assertEquals("1", ((TextView) score.findViewById(R.id.operas_position)).getText().toString());

        // a search that matches nothing leaves no old results
        search(librarySearch, "肖邦");
        // The same library search screen is searched again; the wait ends only when nothing but
        // the footer remains.
        app.waitFor("no results", () -> rows(librarySearch, R.id.rv_operas_lib) == 0);
    }

    /** The messages of a conversation, as the IM service keeps them. */
    private List<IMMessage> conversation(String account) {
        // Messages are collected through the callback; a failure or exception adds nothing, so the
        // caller then sees an empty list.
        List<IMMessage> out = new ArrayList<>();
        // Asks for up to 100 messages of the one-to-one session with that account.
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        out.addAll(messages);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable e) {
                    }
                });
        // The result is returned after one idle; if the callback has not run by then, the list is
        // empty and a caller's wait simply checks again.
        app.idle();
        return out;
    }

    @Test
    public void iPickScorePagesInChatAndTheyGoOutAsImages() {
        RentPianoHomeActivity chat = home();
        // External storage reports as mounted for the rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CaiboSetting.loginNimAccount();
        // The IM login completes later, so the test waits until the client reports an account.
        app.waitFor("the IM sign-in", () -> NIMClient.getAccount() != null);
        OperasAction action = new OperasAction();
        // The action's container has the home activity as host and a one-to-one session with
        // teacher-im-1, so its screens are started from home.
        action.setContainer(new Container(chat, "teacher-im-1", SessionTypeEnum.P2P));
        action.onClick();
        // backing out of the library and tapping the action again still sends each page once
        app.close(app.next(chat, OperasLibraryActivity.class));
        action.onClick();

        OperasLibraryActivity libraries = app.next(chat, OperasLibraryActivity.class);
        rowText(libraries, R.id.rv_operas_lib, 0, R.id.operas_lib_title);
        clickRow(libraries, R.id.rv_operas_lib, 0);
        OperasListActivity scores = app.next(libraries, OperasListActivity.class);
        rowText(scores, R.id.rv_operas_list, 0, R.id.tv_music_name);
        clickRow(scores, R.id.rv_operas_list, 0);
        OperasPreviewActivity preview = app.next(scores, OperasPreviewActivity.class);
        RecyclerView pages = preview.findViewById(R.id.operas_RecyclerView);
        // Pages 0 and 2 of three are picked; each wait also requires the adapter to hold all three
        // pages, so picking starts only once the preview is loaded.
        for (int page : new int[] {0, 2}) {
            app.waitFor("page " + page, () -> pages.getAdapter().getItemCount() == 3 && pages.findViewHolderForAdapterPosition(page) != null);
            pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.operas_imag_page_rl).performClick();
        }
        // The send button counts the picks, so two picks read 发送(2).
        assertEquals("发送(2)", ((TextView) preview.findViewById(R.id.tv_right_text)).getText().toString());

        app.click(preview, R.id.tv_right_text);
        // Sending finishes the preview and the score and library screens it came through.
        assertTrue(preview.isFinishing() && scores.isFinishing() && libraries.isFinishing());
        // The picks arrive as exactly two messages, and the first is an image.
        app.waitFor("two image messages", () -> conversation("teacher-im-1").size() == 2);
        assertEquals(MsgTypeEnum.image, conversation("teacher-im-1").get(0).getMsgType());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main thread for that long of its clock. */
    private void run(long millis) {
        // Moves the main looper's clock ahead, running the timers and posted work that fall due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theMetronomeSetsTempoAndBeatsTicksAndKeepsTheSettings() throws Exception {
        RentPianoHomeActivity home = home();
        HomeJumpPath.jumpToApp(home, "节拍器", HomeJumpPath.METRONOME, "");
        MetronomeActivity metronome = app.next(home, MetronomeActivity.class);
        // The first opening shows tempo 80.
        assertEquals("80", text(metronome, R.id.beat_bpm_tv));

        // Holding "+" raises the tempo step by step until it is let go.
        View plus = metronome.findViewById(R.id.beat_add);
        // A down event with no up keeps the button held, and the wait lasts until the tempo
        // reaches at least 85.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        app.waitFor("a faster tempo", () -> Integer.parseInt(text(metronome, R.id.beat_bpm_tv)) >= 85);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        app.idle();
        String tempo = text(metronome, R.id.beat_bpm_tv);
        // After the release, a real pause followed by an idle shows that the tempo no longer
        // changes.
        Thread.sleep(300);
        app.idle();
        assertEquals(tempo, text(metronome, R.id.beat_bpm_tv));

        app.click(metronome, R.id.beat_rl);
        // 50 ms of looper time lets the beat popup appear before its 4/4 option is clicked.
        run(50);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_4).performClick();
        assertEquals("4/4", text(metronome, R.id.metronome_pic));
        // Under 4/4, small3 is shown and small4 stays hidden.
        assertTrue(AppDriver.shown(metronome.findViewById(R.id.small3)));
        assertFalse(AppDriver.shown(metronome.findViewById(R.id.small4)));

        app.click(metronome, R.id.beat_play);
        ImageView downbeat = metronome.findViewById(R.id.big);
        // The looper moves on 10 ms per check until the big beat image comes from its pressed
        // drawable, which marks the first tick.
        app.waitFor("the first tick", () -> {
            run(10);
            return shadowOf(downbeat.getDrawable()).getCreatedFromResId() == R.drawable.icon_metronome_big_press;
        });
        app.click(metronome, R.id.beat_play);

        metronome.onBackPressed();
        // Reopening from home with a new intent must show the tempo and the 4/4 beat set before
        // leaving, so both settings survived.
        MetronomeActivity again = (MetronomeActivity) app.open(new Intent(home, MetronomeActivity.class));
        assertEquals(tempo, text(again, R.id.beat_bpm_tv));
        assertEquals("4/4", text(again, R.id.metronome_pic));
        assertFalse(AppDriver.shown(again.findViewById(R.id.small4)));
    }
}
