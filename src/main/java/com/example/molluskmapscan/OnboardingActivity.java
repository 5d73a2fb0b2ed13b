/*
 * Walks a first-time user through four onboarding pages in a ViewPager2 and then opens
 * MainActivity. The images, titles and descriptions arrays are read in parallel by page position,
 * with images.length setting both the page count and which page counts as last. A page-change
 * callback keeps the four indicator dots, the Next and Skip controls and the Get Started button in
 * step with the current page. Skip and Get Started both end in goToMain, which finishes this
 * activity.
 */
package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

public class OnboardingActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private LinearLayout layoutDots;
    private TextView btnSkip, btnNext;
    private MaterialButton btnGetStarted;
    /**
     * Four indicator views in page order; updateDots indexes them by page position, so their count
     * is expected to match the page count.
     */
    private View[] dots;

    /**
     * Entry i of this array, of titles and of descriptions together make page i; the three arrays
     * must keep the same length and order, since the adapter indexes all of them with one
     * position.
     */
    private final int[] images = {
            R.drawable.final_logo_caps,
            R.drawable.clam_logo,
            R.drawable.mussel_logo,
            R.drawable.oyster_logo
    };

    private final String[] titles = {
            "Welcome to MolluskMapScan",
            "How It Works",
            "Benefits",
            "Get Started"
    };

    private final String[] descriptions = {
            "Your companion for identifying and mapping mollusks. This app combines science, technology, and conservation in one easy-to-use tool. Together, we can discover and protect the rich biodiversity of our coastal areas.",
            "Simply capture or upload a mollusk image using your device. Our AI-powered system will classify the species and record its habitat type. The app then maps your observation to create geo-tagged data for monitoring.",
            "With MolluskMapScan, you contribute to community-based conservation and research. The app helps visualize mollusk abundance and distribution in different habitats. By using it, you support sustainable management of coastal resources.",
            "Now that you know the basics, you're ready to explore MolluskMapScan. Sign in to access full features and begin recording your observations. Let's work together in mapping and protecting mollusk biodiversity."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        getWindow().setStatusBarColor(Color.parseColor("#3E9EE7"));

        viewPager = findViewById(R.id.viewPager);
        layoutDots = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btnSkip);
        btnNext = findViewById(R.id.btnNext);
        btnGetStarted = findViewById(R.id.btnGetStarted);

        dots = new View[]{
                findViewById(R.id.dot1),
                findViewById(R.id.dot2),
                findViewById(R.id.dot3),
                findViewById(R.id.dot4)
        };

        viewPager.setAdapter(new OnboardingAdapter());

        updateDots(0);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);

                // With four images the last position is 3, so only that page shows Get Started and
                // hides Next, Skip and the dots.
                boolean isLast = position == images.length - 1;

                btnGetStarted.setVisibility(isLast ? View.VISIBLE : View.GONE);

                // Hide Next & Skip on last slide
                btnNext.setVisibility(isLast ? View.GONE : View.VISIBLE);
                btnSkip.setVisibility(isLast ? View.GONE : View.VISIBLE);

                // Hide dots on last slide as well
                layoutDots.setVisibility(isLast ? View.GONE : View.VISIBLE);
            }
        });

        btnSkip.setOnClickListener(v -> goToMain());

        btnNext.setOnClickListener(v -> {
            // On the last page next equals images.length, so the click does nothing instead of
            // asking for a page past the end.
            int next = viewPager.getCurrentItem() + 1;
            if (next < images.length) {
                viewPager.setCurrentItem(next);
            }
        });

        btnGetStarted.setOnClickListener(v -> goToMain());
    }

    private void goToMain() {
        // finish removes onboarding from the back stack, so pressing back in MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void updateDots(int activeIndex) {
        for (int i = 0; i < dots.length; i++) {
            // The cast requires each dot to sit inside a LinearLayout; the same params object is
            // changed and set back so the new size is applied.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dots[i].getLayoutParams();

            if (i == activeIndex) {
                dots[i].setBackgroundResource(R.drawable.dot_active);
                // The active dot becomes a 22dp wide pill while the others stay 9dp circles; all
                // keep a 9dp height.
                params.width = dp(22);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_inactive);
                params.width = dp(9);
            }

            params.height = dp(9);
            dots[i].setLayoutParams(params);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds to the nearest pixel; at density 2.75, dp(22) gives
        // 60.5, rounded to 61 pixels, and dp(9) gives 24.75, rounded to 25.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    /**
     * Supplies one page per entry of images, binding each page position to the same index of the
     * three content arrays; VH caches the image and two text views of each inflated
     * item_onboarding page.
     */
    private class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_onboarding, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.img.setImageResource(images[position]);
            holder.title.setText(titles[position]);
            holder.desc.setText(descriptions[position]);
        }

        @Override
        public int getItemCount() {
            return images.length;
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView img;
            TextView title, desc;

            VH(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.imgOnboarding);
                title = itemView.findViewById(R.id.txtTitle);
                desc = itemView.findViewById(R.id.txtDescription);
            }
        }
    }
}
