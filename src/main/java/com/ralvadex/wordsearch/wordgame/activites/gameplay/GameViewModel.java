/*
 * Runs one word-search round for the game screen. It either generates a new puzzle on a background
 * thread and saves it, or loads a stored round, then publishes the board state, an elapsed-seconds
 * count and per-word results through LiveData. A TickTimer drives the count and, while a board is
 * set, passes the duration to the repository on every tick. Submitted words are checked against
 * the current board. The board, the counter and currentState are shared by these paths, and
 * currentState decides whether generation, loading and resuming may go ahead.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralvadex.wordsearch.wordgame.model.Labeled;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRoundMapper;
import com.ralvadex.wordsearch.wordgame.util.LiveEvent;
import com.ralvadex.wordsearch.wordgame.util.TickTimer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GameViewModel extends ViewModel {
    private TickTimer tickTimer;
    private Puzzle boardData;
    private MutableLiveData<Integer> elapsedLiveData;
    /**
     * Seconds of play; reset to 0 for a new board and taken from the stored round when loading.
     */
    private int elapsedSeconds;

    private GameRepository repository;
    private MutableLiveData<GameState> gameStateLiveData;

    private RoundSource wordProvider;
    private PuzzleCreator puzzleCreator;
    private MutableLiveData<WordPlacement> roundSummaryLiveData;
    private LiveEvent<WordResult> wordResultEvents;
    /**
     * Last state passed to setState, null before the first. It blocks generation and loading while
     * a board is generating, and allows resume only from pause.
     */
    private GameState currentState = null;
    static abstract class GameState {}

    /**
     * Keeps the requested size; the theme name argument is not stored.
     */
    static class GeneratingState extends GameState {
        int row;
        int column;

        private GeneratingState(int row, int column, String themeName) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * index is the found word's id, or -1 when the word was not found.
     */
    static class WordResult {
        WordResult(boolean found, int index) {
            this.found = found;
            this.index = index;
        }

        public boolean found;
        public int index;
    }

    static class LoadingState extends GameState {
        private LoadingState(int roundId) {
        }
    }

    static class PlayingState extends GameState {
        Puzzle boardData;

        private PlayingState(Puzzle boardData) {
            Log.e("onGameStateChanged", "generating5playing");
            this.boardData = boardData;
        }
    }

    static class PausedState extends GameState {
        private PausedState() {
            Log.e("onGameStateChanged", "generating5paused");
        }
    }

    static class CompletedState extends GameState {
        Puzzle boardData;

        private CompletedState(Puzzle boardData) {
            this.boardData = boardData;
        }
    }

    public GameViewModel(GameRepository repository, RoundSource wordProvider) {
        this.repository = repository;
        this.wordProvider = wordProvider;
        puzzleCreator = new PuzzleCreator();
        roundSummaryLiveData = new MutableLiveData<>();
        tickTimer = new TickTimer(1000L);
        tickTimer.setListener(new TickTimer.Listener() {
            @Override
            public void onTick(long elapsedMillis) {
                Log.e("onGameStateChanged", "timer1:" + elapsedMillis);
                // Posts the count before incrementing it. After a new board, the first tick shows
                // 0 and stores 1; the second shows 1 and stores 2.
                elapsedLiveData.setValue(elapsedSeconds++);
                if (boardData != null)
                    GameViewModel.this.repository.updateDuration(boardData.getId(), elapsedSeconds);
            }
        });
        initLiveData();
    }

    /**
     * Creates fresh LiveData for elapsed time, game state and word results; roundSummaryLiveData
     * is not replaced. Observers attached to the earlier objects stay on them and receive nothing
     * more after resetGame.
     */
    private void initLiveData() {
        elapsedLiveData = new MutableLiveData<>();
        gameStateLiveData = new MutableLiveData<>();
        wordResultEvents = new LiveEvent<>();
    }

    private void setState(GameState state) {
        currentState = state;
        Log.e("onGameStateChanged", "generating6 " + currentState);
        gameStateLiveData.setValue(currentState);
    }

    /**
     * startPuzzleGeneration passes width as row and height as column. The id from saveSession is
     * set before the board is emitted, so later duration and answer updates refer to the stored
     * round.
     */
    private void generateBoard(int row, int column, ObservableEmitter<Puzzle> emitter) throws Exception {
        List<Labeled> words = wordProvider.getWords();
        Puzzle boardData = puzzleCreator.createPuzzle(words, row, column, "Play me", GameConfig.gameMode);
        GameRoundMapper mapper = new GameRoundMapper();
        // saveSession's long result is narrowed to int for the puzzle id.
        boardData.setId((int) repository.saveSession(mapper.fromPuzzle(boardData)));
        emitter.onNext(boardData);
        emitter.onComplete();
    }

    private void onBoardReady(Puzzle boardData) throws Exception {
        elapsedSeconds = 0;
        tickTimer.start();

        this.boardData = boardData;
        Log.e("onGameStateChanged", "generating5 " + this.boardData);
        setState(new PlayingState(this.boardData));
    }

    private void onBoardLoaded(int[] success, GameRound round) {
        // The timer of a round loaded before stops here; only an unfinished round restarts it.
        tickTimer.stop();
        GameRoundMapper mapper = new GameRoundMapper();
        boardData = mapper.toPuzzle(round);
        if (boardData == null) {
            Log.e("GameData", " null");
            // A round that cannot be mapped leaves the state at LoadingState with the timer
            // stopped, and reports 0.
            success[0] = 0;
        } else {
            elapsedSeconds = boardData.getDuration();
            if (!boardData.isComplete()) {
                tickTimer.start();
            }
            setState(new PlayingState(boardData));
            success[0] = 1;
        }
    }

    /**
     * Returns 1 only when fetchSession called back before returning. Otherwise it returns 0, and it
     * always returns 0 while a board is generating.
     */
    public int loadRound(int roundId) {
        // A one-element array lets the callback write a result that the method can return.
        int[] loaded = new int[1];
        if (!(currentState instanceof GeneratingState)) {
            setState(new LoadingState(roundId));
            repository.fetchSession(roundId, round -> onBoardLoaded(loaded, round));
        }
        return loaded[0];
    }

    public void pauseGame() {
        tickTimer.stop();
        setState(new PausedState());
    }

    public void resumeGame() {
        if (currentState instanceof PausedState) {
            tickTimer.start();
            // Resumes with the same board; from any state other than PausedState this does
            // nothing.
            setState(new PlayingState(boardData));
        }
    }

    public void resetGame() {
        // Drops the board and stops the timer; currentState is left as it was, and observers must
        // subscribe to the new LiveData objects afterwards.
        boardData = null;
        tickTimer.stop();
        initLiveData();
    }

    public boolean submitWord(String word, Word.Span span, boolean clearSelection) {
        try {
            // Any exception here, including a null board before one is ready, ends in false; if it
            // is thrown before setValue, no word result is sent.
            Word foundWord = boardData.findAndMarkWord(word, span, clearSelection);
            wordResultEvents.setValue(new WordResult(foundWord != null, foundWord != null ? foundWord.getId() : -1));
            if (foundWord != null) {
                repository.onWordFound(foundWord);
                // A word that completes the board emits PlayingState, then stops the timer and
                // emits CompletedState.
                setState(new PlayingState(boardData));
                if (boardData.isComplete()) {
                    tickTimer.stop();
                    setState(new CompletedState(boardData));
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    public void clearAllRounds() {
        repository.clearAll();
    }


    public void deleteRound(int roundId) {
        repository.deleteSession(roundId);
    }

    @SuppressLint("CheckResult")
    public void startPuzzleGeneration(int width, int height) {

        Log.e("onGameStateChanged", "generating1 " + width + " , " + height);
        // Calls made while a board is generating are ignored until another state is set, normally
        // PlayingState from onBoardReady. width becomes the row count and height the column count.
        if (!(currentState instanceof GeneratingState)) {
            Log.e("onGameStateChanged", "generating2 " + width + " , " + height);
            setState(new GeneratingState(width, height, "Play me"));
            Log.e("onGameStateChanged", "generating3 " + width + " , " + height);
            // generateBoard, including the save, runs on the io scheduler and onBoardReady runs on
            // the main thread; the returned subscription is not kept.
            Observable
                    .<Puzzle>create(emitter -> generateBoard(width, height, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(puzzle -> onBoardReady(puzzle));
        }
    }

    public LiveData<WordResult> getWordResultEvents() {
        return wordResultEvents;
    }

    public LiveData<WordPlacement> getRoundSummary() {
        return roundSummaryLiveData;
    }

    public LiveData<GameState> getGameState() {
        return gameStateLiveData;
    }

    public LiveData<Integer> getElapsedSeconds() {
        return elapsedLiveData;
    }

    /**
     * Needs a board to be set; with boardData null this throws a NullPointerException.
     */
    public List<Word> getWords() {
        return boardData.getWords();
    }

    public void loadRoundSummary(int roundId) {
        // The fetched placement goes straight into roundSummaryLiveData, which initLiveData never
        // replaces.
        repository.fetchPlacement(roundId, roundSummaryLiveData::setValue);
    }
}
