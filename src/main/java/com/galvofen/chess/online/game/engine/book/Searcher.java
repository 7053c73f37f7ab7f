/*
 * Searches the shared Board for a best move by iterative deepening, calling alphaBeta at each
 * depth from 0 up to the limit. The root's best move is kept in bestMove and ordered first at the
 * next depth. alphaBeta is a negamax principal-variation search that probes ZobristTable, prunes
 * with reverse futility, null moves and late-move pruning and reductions, and hands off to
 * quiescence, which searches only captures. MoveList gives pseudo-legal moves, so each is made,
 * tested with Board.opponentInCheck and unmade at the same ply. Once checkLimits sets stopped,
 * each new node returns 0 at once and table stores are skipped.
 */
package com.galvofen.chess.online.game.engine.book;

public class Searcher {
	public int bestMove = 0;
	public  int maxDepth ;
	/**
	 * Tags stored with table entries: upper when no move raised alpha, lower on a beta cutoff,
	 * exact when alpha was raised.
	 */
	public int boundUpper = 1;
	public  int boundLower = 2;
	public int boundExact = 3;
	public  boolean stopped = false;
	/**
	 * Budget compared against Stopwatch.elapsedMillis in checkLimits.
	 */
	public int timeLimitMs = 2000; 

	/**
	 * Move made at each ply of the current line, printed only on a search error; alphaBeta returns
	 * before its move loop past ply 63.
	 */
	public int[] pathMoves = new int[64 + 2];

	public void setTimeLimit(int timeLimitMs) {
		this.timeLimitMs = timeLimitMs;
	}

	/**
	 * Clears per-search state: bestMove 0 means no root move is known yet, and the node count and
	 * history table start over.
	 */
	public void reset() {
		bestMove = 0;
		RepetitionState.nodeCount = 0;
		HistoryTable.clear();
		stopped = false;
	}

	/**
	 * Depth 0 just reaches quiescence through alphaBeta; iterations are skipped once stopped is
	 * set.
	 */
	public void search(int depth) {
		maxDepth = depth;
		for (int currentIteration = 0; currentIteration <= maxDepth; currentIteration++) {
			if (!stopped) {
				alphaBeta(currentIteration, 0,  -32767, 32767, false);
			}
		}
	}

	public void printInfo(int depth,int  bestMove,int  value) {
		if (RepetitionState.debugHistory) {
			long millis = Stopwatch.elapsedMillis();
			System.out.print(depth);
			System.out.print(": ");
			Move.print(bestMove, false);
			System.out.print(" ");
			System.out.print(value);
			System.out.print(" cp ");
			System.out.print(millis);
			System.out.print(" ms ");
			System.out.print(RepetitionState.nodeCount);
			System.out.print(" nodes ");
			// The +1 avoids dividing by zero at 0 ms: 50000 nodes in 249 ms gives 50000 * 1000 /
			// 250 = 200000.
			System.out.print(RepetitionState.nodeCount * 1000 / (millis + 1));
			System.out.print(" nps ");
			System.out.println();
		}
	}

	/**
	 * Mate means in check with every generated move leaving the king attacked; it writes UndoStack
	 * slot 0, so it belongs outside a running search.
	 */
	public boolean isCheckmate() {
		if (!Board.inCheck())
			return false;
		MoveList moveList = new MoveList();
		moveList.clear();
		moveList.generateMoves();
		int moveCount = moveList.size();
		for (int i = 0; i < moveCount; i++) {
			int move = moveList.pickNextMove();
			Board.makeMove(move, 0);
			if (Board.opponentInCheck() != 0) {
				Board.unmakeMove(move, 0);
			} else {
				Board.unmakeMove(move, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * The same scan as isCheckmate, but it requires the king not to be in check.
	 */
	public boolean isStalemate() {
		if (Board.inCheck())
			return false;
		MoveList moveList = new MoveList();
		moveList.clear();
		moveList.generateMoves();
		int moveCount = moveList.size();
		int move = 0;
		for (int k = 0; k < moveCount; k++) {
			move = moveList.pickNextMove();
			Board.makeMove(move, 0);
			if (Board.opponentInCheck() != 0) {
				Board.unmakeMove(move, 0);
			} else {
				Board.unmakeMove(move, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * Negamax search of currentDepth plies at distance ply from the root; children get the window
	 * negated and swapped, and their scores are negated. nullMove is true when the parent just
	 * passed, which blocks reverse futility and a second pass in a row.
	 */
	public int alphaBeta(int currentDepth, int ply, int alpha,int beta, boolean nullMove) {
		ScoreCounters counters = new ScoreCounters();

		// A window wider than one point marks a node on the principal line, where pruning and
		// reductions are held back.
		boolean isPvNode =  (beta > alpha + 1);

		checkLimits();

		if (stopped || RepetitionState.histError)
			return 0;

		// At the horizon a side in check gets one more full ply so every evasion is tried;
		// otherwise only captures are searched.
		if (currentDepth <= 0) {
			if (Board.inCheck())
				return alphaBeta(1, ply, alpha, beta, false);
			else
				return quiescence(ply, alpha, beta);
		}

		RepetitionState.nodeCount++;

		if (ply > 0) {
	
			if (Board.isDraw())
				return 0;
			
			if (RepetitionState.isRepetition())
				return 0;

			// Past ply 63 the static score is returned, which bounds recursion and pathMoves.
			if (ply > 63)
				return PositionEvaluator.evaluate(counters);
		}

		int transpositionBestMove = 0;
		// Java's % keeps the sign of a negative hash, so the index is negated into range.
		int index = (int) (Board.hash % ZobristTable.tableSize);
		if (index < 0)
			index = -index;
		if (ZobristTable.entryKeys[index] == Board.hash) {
			// An entry counts only if it was searched at least this deep and this is not the root,
			// so the root always searches its moves. An exact value is always used, an upper bound
			// only at or below alpha, and a lower bound only at or above beta.
			if (ZobristTable.entryDepths[index] >= currentDepth && ply != 0) {
				// -8888 marks an entry that cannot be used at this node
				int currentValue = -8888; 
				if (ZobristTable.entryBounds[index] == boundExact)
					currentValue = ZobristTable.entryValues[index];
				if (ZobristTable.entryBounds[index] == boundUpper) {
					if (ZobristTable.entryValues[index] <= alpha)
						currentValue = ZobristTable.entryValues[index];
				}
				if (ZobristTable.entryBounds[index] == boundLower) {
					if (ZobristTable.entryValues[index] >= beta)
						currentValue = ZobristTable.entryValues[index];
				}
				if (currentValue != -8888) {
					if (currentValue > 29999)
						currentValue -= ply;
					if (currentValue < -29999)
						currentValue += ply;
					return currentValue;
				}
			}
			// Even when its value cannot be used, the stored move is tried first.
			transpositionBestMove = ZobristTable.entryMoves[index];
			if (Move.isInvalidMove(transpositionBestMove))
				transpositionBestMove = 0;
		}

		boolean inCheck = Board.inCheck();

		// Reverse futility at depth 3 or less: with depth 2, a static score of 500 and beta 200,
		// 500 - 240 = 260 beats beta and 260 is returned. Mate-range windows are left out.
		if (!inCheck && !isPvNode && alpha > -29999 && beta < 29999) {
			if (currentDepth <= 3 && Board.hasNullMoveMaterial() && !nullMove) {
				int rfpMargin = 120;
				int rfpScore = PositionEvaluator.evaluate(counters) - (currentDepth * rfpMargin);
				if (rfpScore > beta)
					return rfpScore;
			}
		}

		// If passing the turn and searching 3 plies shallower with a null window at beta still
		// scores at least beta, the node is cut.
		if ((currentDepth > 3) && !inCheck && alpha > -29999 && beta < 29999 && Board.hasNullMoveMaterial()
				&& (ply > 0) && !nullMove && !isPvNode) {
			if (PositionEvaluator.evaluate(counters) > beta) {
				Board.makeNullMove(ply);
				int nullMoveReduction = 3;
				int nullMoveScore = -alphaBeta(currentDepth - nullMoveReduction,ply + 1, -beta, -beta + 1, true);
				Board.unmakeNullMove(ply);
				if (stopped)
					return 0;
				if (nullMoveScore >= beta)
					return nullMoveScore;
			}
		}

		MoveList moveList = new MoveList();
		moveList.clear();
		moveList.generateMoves();
		int moveCount = moveList.size();
		// At the root the previous iteration's best move orders first; elsewhere the table move
		// does.
		if (ply == 0)
			moveList.scoreMoves(bestMove, ply);
		else
			moveList.scoreMoves(transpositionBestMove, ply);

		int quietMoves = 0;
		int legalMoves = 0;
		int nodeBestMove = 0;
		// -32767 means no move has been scored yet, so the first searched move gets the full
		// window and later ones a null window.
		int currentValue = -32767;
		boolean hasPvMove = false;
		int score = -32767;
		for (int k = 0; k < moveCount; k++) {
			int move = moveList.pickNextMove();
			if (Move.isInvalidMove(move)) {
				if (RepetitionState.debugHistory) {
					System.out.println("Search error");
					Board.printBoard();
					Move.print(move, true);
					for (int i = 0; i < ply; i++) {
						Move.print( pathMoves[i], false);
						System.out.print(" ");
					}
				}
				continue;
			}
			boolean isQuiet = false;
			if (!Move.isTactical(move)) {
				quietMoves++;
				isQuiet = true;
			}
			Board.makeMove(move, ply);
			// A move that leaves the king attacked is taken back and not counted as quiet.
			if (Board.opponentInCheck() != 0) {
				Board.unmakeMove(move, ply);
				if (!Move.isTactical(move))
					quietMoves--;
				continue;
			} else {
				legalMoves++;
				pathMoves[ply] = move;
				boolean giveCheck = Board.inCheck(); 
				// A move that gives check is searched one ply deeper.
				int newDepth = currentDepth - 1 + (giveCheck ? 1 : 0);
				boolean fullDepthSearch = true;
				int lmrReduction = 2;

				// Late-move pruning: at a shallow non-principal node, a quiet move is not searched
				// at all once there are at least four legal moves and more than currentDepth * 4
				// quiet ones (more than 8 at depth 2). This holds only when neither side is in
				// check and the move is not castling.
				if (!isPvNode && currentDepth < 4 && legalMoves > 3 && quietMoves > currentDepth * 4 && !inCheck && isQuiet && !Board.inCheck()) {
					if (Move.getMoveType(move) != Move.castleMove && !giveCheck && alpha > -29999 && beta < 29999)
						fullDepthSearch = false;
				}

				if (currentDepth > 1) {
					// Late-move reduction: from the fourth legal move on, a quiet, non-checking,
					// non-castling move is first searched 2 plies shallower with a null window.
					// The reduction is 3 plies at non-principal nodes deeper than 3 with more than
					// six quiet moves, and a score at or below alpha skips the full search.
					if (legalMoves > lmrReduction + 1 && quietMoves > 1 && !inCheck && isQuiet && !Board.inCheck() && Move.getMoveType(move) != Move.castleMove && !giveCheck && fullDepthSearch) {
						int lmrDepth = currentDepth - lmrReduction;
						if (!isPvNode && currentDepth > 3 && quietMoves > 6)
							lmrDepth--;
						score = -alphaBeta(lmrDepth, ply + 1, -alpha - 1, -alpha, false);
						if (score <= alpha)
							fullDepthSearch = false;
					}
				}

				if (fullDepthSearch) {
					if (currentValue == -32767) {
						score = -alphaBeta(newDepth, ply + 1, -beta, -alpha, false);
					} else {
						score = -alphaBeta(newDepth, ply + 1, -alpha - 1, -alpha, false);
						// A null-window score strictly inside the window may be a better move, so
						// it is searched again with the full window.
						if (score > alpha && score < beta) {
							score = -alphaBeta(newDepth, ply + 1, -beta, -alpha, false);
						}
					}
				}
				Board.unmakeMove(move, ply);

				// Fail high: the move is stored as a lower bound, a quiet move updates the history
				// table, and the score returns at once; nothing here is acted on after a stop.
				if (score >= beta && stopped == false) {
					if (ply == 0) {
						bestMove = move;
						printInfo(currentDepth, move, score);
					}
					if (!Move.isTactical(move))
						HistoryTable.recordMove(move, currentDepth, ply);
					ZobristTable.store(currentDepth, move, score, boundLower);

					return score;
				}
				
				// The best score is kept even when it stays below alpha, so a node with no raise
				// returns its best fail-low score, stored as an upper bound.
				if ((score > currentValue)) {
					if (ply == 0 && !stopped) {
						bestMove = move;
						printInfo(currentDepth, move, score);
					}
					if (score > alpha) {
						hasPvMove = true;
						currentValue = score;
						alpha = currentValue;
						score = currentValue; 
						nodeBestMove = move;
					} else {
						currentValue = score;
						score = currentValue; 
						nodeBestMove = move;
					}
				}
			}
		}

		// No move scored: if in check it is mate, scored ply - 32000, so a mate at ply 3 gives
		// -31997 and one at ply 5 gives -31995. Otherwise the position scores 0 as stalemate.
		if (currentValue == -32767) {
			if (Board.inCheck())
				return ply - 32000; 
			else
				return 0; 
		}

		// Stored after unmakeMove has put the board back at this node.
		if (stopped == false) {
			if (hasPvMove)
				ZobristTable.store(currentDepth, nodeBestMove, currentValue, boundExact);
			else
				ZobristTable.store(currentDepth, 0, currentValue, boundUpper);
		}

		return currentValue;
	}

	/**
	 * Captures-only search: the static score is a floor the side to move can keep by not
	 * capturing, and it cuts at once if that floor reaches beta.
	 */
	public int quiescence(int ply, int alpha, int beta) {
		ScoreCounters counters = new ScoreCounters();
		checkLimits();
		if (stopped)
			return 0;
		RepetitionState.nodeCount++;
		if (ply > 0) {
			if (Board.isDraw())
				return 0;
			if (RepetitionState.isRepetition())
				return 0;
		}
		if (ply > 63)
			return PositionEvaluator.evaluate(counters);
		int currentValue = PositionEvaluator.evaluate(counters);
		if (currentValue >= beta) {
			return currentValue;
		}
		if (currentValue > alpha) {
			alpha = currentValue; 
		}
		MoveList moveList = new MoveList();
		moveList.clear();
		moveList.generateCaptures();
		int moveCount = moveList.size();
		moveList.scoreCaptures();
		if (moveCount > 0) {
			for (int i = 0; i < moveCount; i++) {
				int move = moveList.pickNextMove();
				if (Move.isInvalidMove(move)) {
					if (RepetitionState.debugHistory) {
						Board.printBoard();
						Move.print(move, true);
					}
					continue;
				}
				boolean searchMove = true; 
				// Captures of a pawn for which Move.isDefendedPawnCapture holds are not searched.
				if (Board.pieceTypeAt( Move.getToSquare(move)) == Piece.PAWN && Move.isDefendedPawnCapture(Move.getFromSquare(move), Move.getToSquare(move)))
					searchMove = false;

				if (searchMove) {
					Board.makeMove(move, ply);
					if (Board.opponentInCheck() != 0) {
						Board.unmakeMove(move, ply);
						continue;
					}
					int score = -quiescence(ply + 1, -beta, -alpha);
					Board.unmakeMove(move, ply);
					if (stopped)
						return 0;
					if (score > currentValue) {
						if (score > alpha) {
							alpha = score;
							currentValue = alpha; 
						} else {
							currentValue = score;
						}
					}
				}
			}
		}
		return currentValue;
	}


	/**
	 * The node limit applies only when it is positive, and both limits apply only to searches
	 * deeper than 1, so shallow searches always finish. The clock is read only when nodeCount is a
	 * multiple of 1023. The result is always false; callers read stopped instead.
	 */
	boolean checkLimits() {
		if (RepetitionState.nodeLimit > 0 && maxDepth > 1 && RepetitionState.nodeCount >= RepetitionState.nodeLimit)
			stopped = true;
		if ((RepetitionState.nodeCount % 1023) == 0 && Stopwatch.elapsedMillis() > timeLimitMs && maxDepth > 1)
			stopped = true;
		return false;
	}
}
