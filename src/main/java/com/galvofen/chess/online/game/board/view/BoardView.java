/*
 * Draws an 8x8 chessboard and relays touches to a presenter. Without a session it paints
 * background tiles, grid lines and, if a FEN string is set, pieces parsed afresh on each draw.
 * With a session it adds the MoveHighlightGrid marks and draws the session's position. Measuring
 * fixes tileSize at a whole-pixel eighth of the square side, and setBoardStyle then scales the
 * board bitmap and loads piece drawables at that size, so drawing relies on a prior measure. Each
 * showMoves call builds a new animator, which redraws on every frame and reports back to the
 * presenter when it ends.
 */
package com.galvofen.chess.online.game.board.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.state.BitmapScaler;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.BoardTheme;
import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.GameBoard;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.animation.GameCallback;
import com.galvofen.chess.online.game.animation.MoveAnimator;
import com.galvofen.chess.online.game.board.BoardContract;
import com.galvofen.chess.online.game.board.BoardFactory;
import com.galvofen.chess.online.game.board.BoardOrientation;
import com.galvofen.chess.online.game.board.DefaultBoardFactory;
import com.galvofen.chess.online.game.board.MoveHighlightGrid;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.entity.EntityDrawables;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.parser.FenBoardParser;
import com.galvofen.chess.online.game.piece.PieceFactory;
import com.galvofen.chess.online.game.piece.PieceImages;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.player.Side;

import java.util.ArrayList;

public class BoardView extends View implements View.OnTouchListener, BoardContract.BoardView {
    private final Paint selectedMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint invalidMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bestMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives touch events and the end of each move animation; set through setPresenter.
     */
    private BoardContract.Presenter moveListener;
    /**
     * Null until setGame; onDraw falls back to the FEN preview while it is null.
     */
    private GameSession game;
    private boolean highlightingPiecesEnabled = false;
    private BoardTheme theme = BoardTheme.CLASSIC;
    private final ArrayList<Drawable> blackPieces = new ArrayList<>();
    private final ArrayList<Drawable> whitePieces = new ArrayList<>();
    /**
     * Zero until the first onMeasure; setBoardStyle only stores the theme while it is zero.
     */
    private int tileSize = 0;
    private int strokeWidth = 0;
    /**
     * Set only from XML attributes; a view built without attributes keeps false and gets no touch
     * listener.
     */
    private boolean touchEnabled = false;
    private BoardFactory boardFactory;
    private GameCallback animation;
    /**
     * While empty, preview mode draws no pieces.
     */
    private String fen = "";
    /**
     * Scaled to two tiles per side; see drawBackground.
     */
    private Bitmap tileBitmap;
    private EntityDrawables pieceSet;
    /**
     * Invalidates on each animation frame, so the view redraws while an animation runs.
     */
    private final ValueAnimator.AnimatorUpdateListener invalidateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    };

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initPaints(context, attrs);
    }

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // Attributes must be read first, because the stroke width and touch flag used below come
        // from them.
        readAttributes(context, attrs);
        if (touchEnabled) {
            setOnTouchListener(this);
        }
        selectedMovePaint.setColor(ContextCompat.getColor(context, R.color.selected_move));
        targetPaint.setColor(ContextCompat.getColor(context, R.color.selected_move));
        invalidMovePaint.setColor(ContextCompat.getColor(context, R.color.selected_invalid_move));
        bestMovePaint.setColor(ContextCompat.getColor(context, R.color.best_move));
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.highlighted_entity));
        pieceSet = new PieceImages(context);
        // Used only for the FEN preview drawn when no session is set.
        boardFactory = new DefaultBoardFactory(new FenBoardParser(new PieceFactory()));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.BoardView);
            // Index 0 is the grid line width, which defaults to the board_fields_lines_stroke
            // dimension.
            strokeWidth = array.getDimensionPixelSize(
                    0,
                    this.getResources().getDimensionPixelSize(R.dimen.board_fields_lines_stroke));
            // Index 1 enables touch and is true by default when attributes exist.
            touchEnabled = array.getBoolean(1, true);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    @Override
    public void setPresenter(BoardContract.Presenter listener) {
        this.moveListener = listener;
    }

    public void setFen(String fen) {
        this.fen = fen;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Preview mode: the board is parsed from fen on every draw.
        if (game == null) {
            drawBackground(canvas);
            drawGrid(canvas);
            if (!fen.isEmpty()) {
                ChessGame board = boardFactory.createBoard(fen);
                drawPieces(canvas, board, Side.WHITE);
                drawPieces(canvas, board, Side.BLACK);
            }
            return;
        }
        drawBackground(canvas);
        // Highlights are drawn under the grid and the pieces, so lines and pieces stay visible
        // over the coloured tiles.
        drawHighlights(canvas, game.getBoard());
        drawGrid(canvas);
        Player player = game.getCurrentPlayer();
        // The opponent is drawn first, so the current player's pieces paint over any overlap.
        drawPieces(canvas, game.getGame(), player.getSide().opposite());
        drawPieces(canvas, game.getGame(), player.getSide());
    }

    private void drawBackground(Canvas canvas) {
        // Each bitmap covers 2x2 tiles, so 16 draws fill the board; with tileSize 100 they land at
        // 0, 200, 400 and 600 on each axis. This needs setBoardStyle to have run with a nonzero
        // tile size.
        for (int i = 0; i < 8; i += 2) {
            for (int j = 0; j < 8; j += 2) {
                drawTileBitmap(canvas, i, j, tileBitmap);
            }
        }
    }

    private void drawTileBitmap(Canvas canvas, int x, int y, Bitmap tile) {
        canvas.drawBitmap(tile, x * tileSize, y * tileSize, null);
    }

    private void drawGrid(Canvas canvas) {
        drawHorizontalLines(canvas);
        drawVerticalLines(canvas);
    }

    private void drawHorizontalLines(Canvas canvas) {
        int lineWidth = tileSize * 8;
        // Nine lines per axis, both borders included, so with tileSize 100 the grid spans 0 to
        // 800.
        for (int i = 0; i <= 8; i++) {
            canvas.drawLine(0, tileSize * i, lineWidth, tileSize * i, linePaint);
        }
    }

    private void drawVerticalLines(Canvas canvas) {
        int lineWidth = tileSize * 8;
        for (int i = 0; i <= 8; i++) {
            canvas.drawLine(tileSize * i, 0, tileSize * i, lineWidth, linePaint);
        }
    }

    private void drawHighlights(Canvas canvas, MoveHighlightGrid marks) {
        int mark;
        for (int y = 0; y < marks.getSize(); y++) {
            for (int x = 0; x < marks.getSize(); x++) {
                mark = marks.getMark(x, y);
                // Mark 6 also uses the invalid-move paint; 0 and any other code draw nothing.
                switch (mark) {
                    case 1:
                        // Movable pieces are tinted only after setHighlightingPiecesEnabled(true).
                        if (highlightingPiecesEnabled) {
                            drawTile(canvas, x, y, highlightPaint);
                        }
                        break;
                    case 2:
                        drawTile(canvas, x, y, invalidMovePaint);
                        break;
                    case 3:
                    case 4:
                        drawTile(canvas, x, y, targetPaint);
                        break;
                    case 5:
                        drawDot(canvas, x, y, targetPaint);
                        break;
                    case 6:
                        drawTile(canvas, x, y, invalidMovePaint);
                        break;
                    case 7:
                        drawTile(canvas, x, y, bestMovePaint);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void drawTile(Canvas canvas, int x, int y, Paint paint) {
        float left = toDisplayIndex(x) * tileSize;
        float top = toDisplayIndex(y) * tileSize;
        canvas.drawRect(left, top, left + tileSize, top + tileSize, paint);
    }

    private int toDisplayIndex(int index) {
        if (game == null) {
            // Without a session the board is never flipped.
            return BoardOrientation.flip(index, false);
        }
        return BoardOrientation.flip(index, game.isFlipped());
    }

    private void drawDot(Canvas canvas, int x, int y, Paint paint) {
        // Draws a dot centred in the tile with a quarter-tile radius; tileSize 100 at display
        // index 2 gives a centre of 250 and a radius of 25.
        int radius = tileSize / 4;
        int padding = tileSize / 2;
        canvas.drawCircle(toDisplayIndex(x) * tileSize + padding, toDisplayIndex(y) * tileSize + padding, radius, paint);
    }

    private void drawPieces(Canvas canvas, GameBoard board, Side side) {
        Entity entity;
        BoardSquare square;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                square = board.getSquare(x, y);
                // matches is false for empty squares and for the other side, so each call draws
                // one side only.
                if (square.matches(side)) {
                    entity = square.getEntity();
                    drawPiece(canvas, x, y, entity);
                }
            }
        }
    }

    private void drawPiece(Canvas canvas, int x, int y, Entity entity) {
        // A position of 0,0 counts as unset and is filled from the square's display position. Any
        // other stored position is kept, so the entity is drawn where it was last placed.
        if (entity.getPositionX() == 0 && entity.getPositionY() == 0) {
            entity.setPositionX(toDisplayIndex(x) * tileSize);
            entity.setPositionY(toDisplayIndex(y) * tileSize);
        }
        // type indexes the drawable list, which setBoardStyle must have filled for the current
        // tile size.
        Drawable pieceDrawable = getPieceDrawable(entity.getType(), entity.getSide());
        canvas.save();
        canvas.translate(entity.getPositionX(), entity.getPositionY());
        pieceDrawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getPieceDrawable(int type, Side side) {
        return (side == Side.BLACK ? blackPieces : whitePieces).get(type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            size = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            size = heightSize;
        } else {
            size = widthSize < heightSize ? widthSize : heightSize;
        }
        // Integer division: size 803 gives tile 100, leaving 3 px outside the grid. A new tile
        // size drops the piece drawables, so setBoardStyle loads them again at that size.
        if (size / 8 != this.tileSize) {
            blackPieces.clear();
            whitePieces.clear();
        }
        this.tileSize = size / 8;
        // The same exact size on both axes keeps the view square.
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
        // Rescales the board bitmap and, after a size change, the piece drawables to the new tile
        // size.
        setBoardStyle(theme);
    }

    @Override
    public void setGame(GameSession game) {
        this.game = game;
        invalidate();
    }

    @Override
    public void setBoardStyle(BoardTheme theme) {
        this.theme = theme;
        // Before the first measure only the theme is stored; onMeasure calls this again once
        // tileSize is known.
        if (this.tileSize == 0) {
            return;
        }
        // Scaled to two tiles, matching the 2x2 stepping in drawBackground.
        this.tileBitmap = BitmapScaler.scaleResourceBitmap(getResources(), theme.getBoardResId(), this.tileSize * 2);
        // The lists are filled only when empty, and onMeasure empties them only when the tile size
        // changes, so a theme change alone keeps the existing piece drawables.
        if (blackPieces.isEmpty()) {
            blackPieces.addAll(pieceSet.getDrawables(Side.BLACK, this.tileSize));
        }
        if (whitePieces.isEmpty()) {
            whitePieces.addAll(pieceSet.getDrawables(Side.WHITE, this.tileSize));
        }
    }

    @Override
    public void showMoves(boolean undo, Move... moves) {
        // Needs a session for isFlipped. Each call replaces the reference to the previous
        // animator.
        animation = new MoveAnimator()
                .setCellSize(tileSize)
                .setFlipped(game.isFlipped())
                .setAnimationListener(createAnimationListener(undo, moves))
                .setUpdateListener(invalidateListener);
        animation.onMovesAnimated(undo, moves);
    }

    @Override
    public void finishAnimation() {
        if (animation != null) {
            // Does nothing before the first showMoves.
            animation.onAnimationsDone();
        }
    }

    @Override
    public void setHighlightingPiecesEnabled(boolean highlights) {
        this.highlightingPiecesEnabled = highlights;
    }

    @Override
    public float getTileSize() {
        // The tile size is in whole pixels, returned as a float.
        return this.tileSize;
    }

    private AnimatorListenerAdapter createAnimationListener(final boolean undo, final Move... moves) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The presenter learns of the moves only when the animation ends, with the same
                // undo flag and moves.
                moveListener.onMovesApplied(undo, moves);
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // View coordinates in pixels are passed on unchanged.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveListener.onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveListener.onDragMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                moveListener.onTouchUp(x, y);
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this listener.
        return true;
    }
}
