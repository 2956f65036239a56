/*
 * A Labeled word to locate in a puzzle, carrying found and hidden flags, a reveal count, and the
 * Span of grid cells it covers once located. Span holds start and end cells plus a color, and its
 * parse and toString convert the positions to and from the text form "row,col:row,col".
 */
package com.ralvadex.wordsearch.wordgame.model;

public class Word extends Labeled {

	/**
	 * Stays null until a span is set, for example by Puzzle.findAndMarkWord.
	 */
	private Span span = null;
	private boolean found = false;
	private boolean hidden = false;
	private int revealCount = 0;

	public Span getSpan() {
		return this.span;
	}

	public int getRevealCount() {
		return this.revealCount;
	}

	public boolean isFound() {
		return this.found;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public void setSpan(Span span) {
		this.span = span;
	}

	public void setFound(boolean found) {
		this.found = found;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setRevealCount(int revealCount) {
		this.revealCount = revealCount;
	}

	public static final class Span {
		public int startRow;
		public int startCol;
		public int endRow;
		public int endCol;
		public int color;

		/**
		 * All five fields start at zero; parse can then fill the four positions.
		 */
		public Span() {
			this(0, 0, 0, 0, 0);
		}

		/**
		 * Reads "startRow,startCol:endRow,endCol". For example, "2,3:2,7" sets start (2,3) and end
		 * (2,7). Null input or a missing ':' or ',' leaves the span unchanged. A non-number throws
		 * NumberFormatException, possibly after earlier fields were already set. Color is
		 * never read.
		 */
		public void parse(String text) {
			if (text == null)
				return;
			// The limit of 2 keeps everything after the first ':' in the second part, so
			// "2,3:2,7:1" yields an end column of "7:1" and parseInt throws.
			String[] pair = text.split(":", 2);
			if (pair.length < 2)
				return;
			String part1 = pair[0];
			String part2 = pair[1];
			String[] pos1 = part1.split(",", 2);
			String[] pos2 = part2.split(",", 2);
			if (pos1.length >= 2 && pos2.length >= 2) {
				this.startRow = Integer.parseInt(pos1[0]);
				this.startCol = Integer.parseInt(pos1[1]);
				this.endRow = Integer.parseInt(pos2[0]);
				this.endCol = Integer.parseInt(pos2[1]);

			}
		}

		/**
		 * Writes the same form parse reads, without color.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(startRow);
			builder.append(',');
			builder.append(startCol);
			builder.append(':');
			builder.append(endRow);
			builder.append(',');
			builder.append(endCol);
			return builder.toString();
		}

		public Span(int startRow, int startCol, int endRow, int endCol,
				int color) {
			this.startRow = startRow;
			this.startCol = startCol;
			this.endRow = endRow;
			this.endCol = endCol;
			this.color = color;
		}

	}
}
