package com.evnonia.plink.screens.stata.rocket.report;

import com.evnonia.plink.screens.IMvpView;

/**
 * Интерфейс для {@link RocketReportFragment}.
 */
public interface IRocketReportView extends IMvpView {

    /**
     * Запускает лоадер или выключает его.
     *
     * @param enabled состояние лоадера.
     */
    void displayLoading(boolean enabled);

    /**
     * Отображает отчет пользователю.
     *
     * @param report данный для отчета.
     */
    void displayReport(RocketReport report);

    /**
     * Устанавливает что данный отчет не был найден и необходимо сообщить об этом пользователю.
     */
    void displayReportNotFound();

    /**
     * Закрывает текущий экран, предварительно обработав ошибку.
     *
     * @param t ошибка/исключение.
     */
    void closeCauseError(Throwable t);
}
