/*
 * Shows the about screen: after view binding, init sets the toolbar, a version line and two HTML
 * texts with clickable links. Three click handlers open web pages through an ACTION_VIEW intent,
 * another shows or hides the open source text, and back or home leaves with a slide-out animation.
 */
package com.mivoria.zombie.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.mivoria.zombie.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends ZAppCompatActivity {

    @ViewById
    Toolbar aboutToolbar;

    @ViewById
    TextView aboutLegalMention;

    @ViewById
    TextView aboutOpensourceContent;

    @ViewById
    TextView aboutVersion;

    @AfterViews
    public void init(){
        initToolbar(aboutToolbar, R.string.title_about);
        initVersion();
        initContent();
    }

    private void initContent() {
        // The movement method is what makes links in the HTML-built text respond to taps; fromHtml
        // turns the markup in the string resource into styled spans.
        aboutLegalMention.setMovementMethod(LinkMovementMethod.getInstance());
        aboutLegalMention.setText(Html.fromHtml(getString(R.string.about_content)), null);
        aboutOpensourceContent.setMovementMethod(LinkMovementMethod.getInstance());
        aboutOpensourceContent.setText(Html.fromHtml(getString(R.string.open_source_content)), null);
    }

    private void initVersion(){
        // The version is passed as the format argument of the version_content string resource.
        aboutVersion.setText(getString(R.string.version_content, "1.1"));
    }

    @OptionsItem(android.R.id.home)
    public void homePressed(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after super handles the back press; scale_up with
        // slide_out_to_right mirrors the slide_in_from_right and scale_down that HomeActivity uses
        // when it opens this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_right);
    }

    @Click(R.id.about_developper)
    public void developperClicked(){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/developer"));
        startActivity(i);
    }

    @Click(R.id.about_checker)
    public void edittorClicked(){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/publisher"));
        startActivity(i);
    }


    @Click(R.id.about_website)
    public void websiteClicked(){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game-site.example/"));
        startActivity(i);
    }

    @Click(R.id.about_opensource_or_legal)
    public void switchOpensourceContentVisibility(){
        // Toggles between VISIBLE and GONE, so a hidden text also gives up its space in the
        // layout.
        if (aboutOpensourceContent.getVisibility() == View.VISIBLE){
            aboutOpensourceContent.setVisibility(View.GONE);
        } else {
            aboutOpensourceContent.setVisibility(View.VISIBLE);
        }
    }
}
