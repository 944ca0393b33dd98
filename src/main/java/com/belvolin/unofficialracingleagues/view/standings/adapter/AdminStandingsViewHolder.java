/*
 * Shows one competitor row on the admin standings screen, with minus and plus buttons that step a
 * points adjustment through a fixed table of values. Each bind stores the model, finds the model's
 * current adjustment in the table to set the step position, and shows that value. Every button
 * press moves one step and goes through updatePointsDifference, which redraws the label and writes
 * the value back into the bound model. That write-back is how the adapter's list ends up holding
 * the chosen adjustments.
 */
package com.belvolin.unofficialracingleagues.view.standings.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.util.ColorHelper;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewHolder;
import com.belvolin.unofficialracingleagues.view.util.CompetitorViewModel;

public class AdminStandingsViewHolder extends CompetitorViewHolder {
    // Point adjustments selectable with the minus and plus buttons
    private final int[] points = new int[]{-25, -18, -15, -12, -10, -8, -6, -4, -2, -1, 0, 1, 2, 4, 6, 8, 10, 12, 15, 18, 25};

    public final ImageButton minusButton;
    public final TextView pointsDifferenceTextView;
    public final ImageButton plusButton;

    private CompetitorViewModel viewModel;
    // Middle index, i.e. the zero adjustment
    private int currentIndex = points.length / 2;

    public AdminStandingsViewHolder(final View itemView) {
        super(itemView);

        minusButton = itemView.findViewById(R.id.minusButton);
        pointsDifferenceTextView = itemView.findViewById(R.id.pointsDifferenceTextView);
        plusButton = itemView.findViewById(R.id.plusButton);
    }

    @Override
    public void updateWith(final CompetitorViewModel competitorViewModel, int position) {
        super.updateWith(competitorViewModel, position);
        this.viewModel = competitorViewModel;

        int index = indexOf(competitorViewModel.getDifferencePoints());
        currentIndex = index != -1 ? index : points.length / 2;

        // Must come after viewModel is set above, because this writes into viewModel.
        updatePointsDifference(competitorViewModel.getDifferencePoints());

        // The listeners read the currentIndex and viewModel fields, not locals, so they act on
        // whatever model was last bound to this recycled holder.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0, the -25 end of the table.
                if (currentIndex - 1 < 0) {
                    return;
                }

                currentIndex--;
                updatePointsDifference(points[currentIndex]);
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index, 20, the +25 end of the table.
                if (currentIndex + 1 == points.length) {
                    return;
                }

                currentIndex++;
                updatePointsDifference(points[currentIndex]);
            }
        });
    }

    /**
     * Positive values show in green with a plus sign added, negative ones show in red with their
     * own minus sign, and zero hides the label; in every case the value is then stored in the
     * model.
     */
    private void updatePointsDifference(final int differencePoints) {
        if (differencePoints > 0) {
            pointsDifferenceTextView.setVisibility(View.VISIBLE);
            pointsDifferenceTextView.setTextColor(ColorHelper.green);
            pointsDifferenceTextView.setText("+" + String.valueOf(differencePoints));
        }
        else if (differencePoints < 0) {
            pointsDifferenceTextView.setVisibility(View.VISIBLE);
            pointsDifferenceTextView.setTextColor(ColorHelper.red);
            pointsDifferenceTextView.setText(String.valueOf(differencePoints));
        }
        else {
            pointsDifferenceTextView.setVisibility(View.GONE);
        }

        viewModel.setDifferencePoints(differencePoints);
    }

    /**
     * Linear scan that returns the first matching index, or -1 when the value is not in the table.
     */
    private int indexOf(final int points) {
        for (int index = 0; index < this.points.length; index++) {
            if (this.points[index] == points) {
                return index;
            }
        }

        return -1;
    }


}
