package com.example.molluskmapscan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

/**
 * Binds a list of ScanHistoryItem entries to item_scan_history rows, with VH caching each row's
 * five child views so binding skips lookups. The list is kept by reference, so later changes show
 * only after the adapter is notified. Tapping a row maps its names to a species label through
 * deriveLabel and opens SpeciesInfoActivity with it.
 */
public class ScanHistoryAdapter extends RecyclerView.Adapter<ScanHistoryAdapter.VH> {

    private final List<ScanHistoryItem> items;

    public ScanHistoryAdapter(List<ScanHistoryItem> items) {
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scan_history, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH h, int position) {
        ScanHistoryItem item = items.get(position);

        String local = item.getLocalName();
        String sci   = item.getScientificName();

        // Blank names fall back to "Unknown" and "—", and a null date shows as empty text.
        h.local.setText(local != null && !local.isEmpty() ? local : "Unknown");
        h.scientific.setText(sci != null && !sci.isEmpty() ? sci : "—");
        h.date.setText(item.getScannedAt() != null ? item.getScannedAt() : "");
        // The confidence is printed unscaled with no decimals, so 87.6 becomes "88%". Locale.US
        // keeps the format the same on every device locale.
        h.confidence.setText(String.format(Locale.US, "%.0f%%", item.getConfidence()));

        // Load image
        String img = item.getImageUrl();
        // While the image loads the gallery icon shows, and a failed load shows the report-image
        // icon.
        if (img != null && !img.isEmpty()) {
            Glide.with(h.image.getContext())
                    .load(img)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(h.image);
        } else {
            // Clearing cancels a load a recycled row still has pending; setting the resource
            // replaces any image it still shows.
            Glide.with(h.image.getContext()).clear(h.image);
            h.image.setImageResource(android.R.drawable.ic_menu_gallery);
        }

        // Tap to open species info — derive the stable species id from name
        h.itemView.setOnClickListener(v -> {
            Context ctx = v.getContext();
            String label = deriveLabel(local, sci);
            // Names matching no keyword make the tap do nothing.
            if (label == null) return;
            Intent intent = new Intent(ctx, SpeciesInfoActivity.class);
            intent.putExtra("SPECIES_LABEL", label);
            ctx.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Joins both names, lowercases them and tests the keyword groups in order clam, mussel,
     * oyster, so the first group that matches wins. For local "Talaba" and sci "Crassostrea
     * iredalei", the text "talaba crassostrea iredalei" matches no clam or mussel word and returns
     * "oyster".
     */
    private String deriveLabel(String local, String sci) {
        String hay = (local == null ? "" : local) + " " + (sci == null ? "" : sci);
        hay = hay.toLowerCase(Locale.US);
        if (hay.contains("clam") || hay.contains("imbao")
                || hay.contains("anodontia") || hay.contains("pegophysema")) return "clam";
        if (hay.contains("mussel") || hay.contains("tahong") || hay.contains("perna")) return "mussel";
        if (hay.contains("oyster") || hay.contains("talaba")
                || hay.contains("crassostrea") || hay.contains("ostrea")) return "oyster";
        return null;
    }

    /**
     * Holds the row's image and four text views, found once when the row is created.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView local, scientific, date, confidence;

        VH(View v) {
            super(v);
            image      = v.findViewById(R.id.ivScanImage);
            local      = v.findViewById(R.id.tvScanLocal);
            scientific = v.findViewById(R.id.tvScanScientific);
            date       = v.findViewById(R.id.tvScanDate);
            confidence = v.findViewById(R.id.tvScanConfidence);
        }
    }
}
