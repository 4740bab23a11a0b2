/*
 * Exercises the news list and the news detail screen. The first test switches to the list through
 * the bottom navigation once the starting line-up fragment exists, checks the two row layouts,
 * clicks a row, and builds the detail activity from the intent that click started. The second test
 * builds the detail intent itself from calls on WebService's cached client and checks the special
 * action button.
 */
package com.selvatec.festivalsandroid.news;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.ActivityNewsDetailBinding;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper runs work posted during setup, so the bound fields are filled before
     * any assertion reads them.
     */
    private NewsDetailActivity detail(Intent intent) {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newsTabListsBothRowKindsAndOpensOne() {
        TestBackend.chooseEvent(app, "evA");
        NavigationDrawActivity nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        // Tabs are switched only once the starting line-up fragment is attached.
        TestBackend.await(() -> nav.getSupportFragmentManager().findFragmentByTag("fragment-lineup") != null);
        ((BottomNavigationView) nav.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_news);
        // The view check comes first, so the cast and the adapter call run only once the list
        // exists. Three rows are expected.
        TestBackend.await(() -> nav.findViewById(R.id.news_recycler) != null
                && ((RecyclerView) nav.findViewById(R.id.news_recycler)).getAdapter().getItemCount() == 3);
        RecyclerView list = nav.findViewById(R.id.news_recycler);
        // The adapter returns layout resource ids as view types, so row 0 uses the image layout
        // and row 1 the text layout.
        assertEquals(R.layout.fragment_news_image_item, list.getAdapter().getItemViewType(0));
        assertEquals(R.layout.fragment_news_text_item, list.getAdapter().getItemViewType(1));

        // Scrolling and then idling lays out row 1, so it has a view holder to click.
        list.scrollToPosition(1);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The binding is read from the first child of the content view of the activity built from
        // the started intent.
        ActivityNewsDetailBinding b = DataBindingUtil.getBinding(((ViewGroup) detail(shadowOf(nav)
                .getNextStartedActivity()).findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Apertura de puertas|12/01|Llega temprano y evita filas.", b.newsDetailTitle.getText()
                + "|" + b.newsDetailDayMonth.getText() + "|" + b.newsDetailBody.getText());
    }

    @Test
    public void specialNewsButtonOpensItsUrl() throws Exception {
        // execute() runs each call synchronously on the test thread.
        Event event = WebService.with(app).cached.getEvent("evA").execute().body();
        Intent intent = new Intent(app, NewsDetailActivity.class)
                .putExtra("item", WebService.with(app).cached.getNews("evA", "nws3").execute().body())
                .putExtra("layout", event.layout)
                .putExtra("event", event);
        NewsDetailActivity activity = detail(intent);
        // The special action starts an ACTION_VIEW intent whose data is the news item's link.
        activity.findViewById(R.id.news_special_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/tickets", view.getDataString());
    }
}
